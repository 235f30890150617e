/*
 * Declares the contract between the home screen's presenter and its view. Presenter methods take
 * no arguments and return nothing, so every result, whether data or an error message, reaches the
 * screen only through the View callbacks. The View gets task lists as multi-item entities,
 * separate failure callbacks per task kind, and nullable beans for several results.
 */
package com.zenledor.android.mm.business.mvp.contract

import com.zenledor.android.common.base.IBaseView
import com.zenledor.android.common.base.IPresenter
import com.zenledor.android.mm.business.mvp.model.bean.BaseMultiItemEntity
import com.zenledor.android.mm.business.mvp.model.bean.HomeTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.HomeVideoBean
import com.zenledor.android.mm.business.mvp.model.bean.NewerTaskBean
import com.zenledor.android.mm.business.mvp.model.bean.NewerTaskPacketBean
import com.zenledor.android.mm.business.mvp.model.bean.UserInfo

interface HomeContract {

    interface Presenter : IPresenter<View> {
        fun loadNewerTask()

        fun receiveNewerPacket()

        fun getUserInfo()

        fun loadWeChatTask()

        fun loadBanner()

        fun loadVideoReward()

        fun loadHomeTask()

        fun loadGameTask()

        fun loadFastGameTask()

        fun loadNormalTask()
    }

    interface View : IBaseView {

        /**
         * The bean may be null, so implementations must handle a missing payload;
         * getUserInfoSuccess, by contrast, always receives a non-null UserInfo.
         */
        fun loadNewerTaskSuccess(data: NewerTaskBean?)

        fun receiveNewerPacketSuccess(data: NewerTaskPacketBean?)

        fun getUserInfoSuccess(userInfo: UserInfo)

        fun onTaskLoadFailed(msg: String, isLoadMore: Boolean)

        fun onGameTaskLoadSuccess(dataList: MutableList<BaseMultiItemEntity>)

        fun onNormalTaskLoadSuccess(dataList: MutableList<BaseMultiItemEntity>)

        fun onNormalFailed(msg: String)

        fun onWeChatTaskLoadSuccess(dataList: MutableList<BaseMultiItemEntity>)

        fun onFailed(msg: String)

        fun onGameFailed(msg: String)

        fun onWechatFailed(msg: String)

        fun getVideoSuccess(data: HomeVideoBean?)

        fun getVideoFailed(msg: String)

        /**
         * Both the list and its absence are possible, so an empty or null result must be handled
         * here.
         */
        fun getHomeTaskSuccess(dataList: MutableList<HomeTaskBean>?)
    }
}
