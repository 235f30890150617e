/*
 * Pairs the splash presenter with its view: each presenter request reports back through one view
 * callback, either a success or a failure message, and the view chains the next request from that
 * success.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.common.base.IBaseView
import com.zenledor.android.common.base.IPresenter
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig

interface SplashContract {

    interface Presenter : IPresenter<View> {
        fun sendDeviceStatus(type: Int, state: Int, value: Int)

        fun register()

        fun pullGlobalConfig()
    }

    interface View : IBaseView {
        fun sendDeviceSuccess()

        fun sendDeviceFailed(msg: String)

        fun onRegisterSuccess()

        fun onFailed(msg: String)

        fun pullGlobalConfigSuccess(config: CommonConfig)
    }
}
