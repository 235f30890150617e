/*
 * Runs the splash screen's three network requests: a device status report, device registration and
 * the global config pull. Each runs on the io scheduler and delivers its result to the attached
 * view on the main thread. Every subscription is passed to addDisposable so the base presenter
 * keeps track of it. Registration stores the returned token, freshness flag, packet amount and
 * user info before it notifies the view, and the config pull saves the exchange section first.
 * Both server-side failures and thrown errors end in a failure callback with a message, and
 * throwables are turned into text by NetworkUtil.
 */
package com.zenledor.android.mm.business.mvp.presenter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.common.base.BasePresenter
import com.zenledor.android.common.core.CommonApp
import com.zenledor.android.common.net.NetworkUtil
import com.zenledor.android.common.util.DeviceUtil
import com.zenledor.android.mm.business.mvp.contract.SplashContract
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.net.api.Api
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

@SuppressLint("MissingPermission")
class SplashPresenter : BasePresenter<SplashContract.View>(), SplashContract.Presenter {

    override fun sendDeviceStatus(type: Int, state: Int, value: Int) {
        checkViewAttach()
        // The map is built inside Observable.create, which sits upstream of subscribeOn, so it is
        // assembled on the io thread just before the request. Keys e, s and v carry type, state
        // and value; for example, (1, 0, 5) sends e=1, s=0, v=5.
        val disposable = Observable.create<HashMap<String, Any>> { emitter ->
                    val params = HashMap<String, Any>()
                    params["e"] = type
                    params["s"] = state
                    params["v"] = value
                    emitter.onNext(params)
                    emitter.onComplete()
                }
                .flatMap { Api.getApiService().sendDeviceStatus(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (response.success()) {
                        // The safe call means a result arriving after the view is gone is simply
                        // dropped.
                        mRootView?.sendDeviceSuccess()
                    } else {
                        mRootView?.sendDeviceFailed(response.msg)
                    }
                }, Consumer { throwable ->
                    mRootView?.sendDeviceFailed(NetworkUtil.extractNetworkErrorMsg(throwable))
                })
        addDisposable(disposable)
    }

    override fun register() {
        checkViewAttach()
        // Device identifiers are read inside create, so these reads happen on the io thread and
        // not on the caller's thread.
        val disposable = Observable.create<HashMap<String, String>> { emitter ->
                    // 注册所需的设备信息
                    val params = HashMap<String, String>()
                    params["imei2"] = DeviceUtil.getImei2()
                    params["meid"] = DeviceUtil.getMEID()
                    emitter.onNext(params)
                    emitter.onComplete()
                }
                .flatMap { Api.getApiService().register(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { response ->
                    if (response.successWithData()) {// success
                        // If the response has no data, nothing is stored, but the view still
                        // receives onRegisterSuccess below.
                        response.data?.let {
                            SharedPreUtil.putString("key_token", it.token)
                            // Registration marks the install as no longer new and records whether
                            // the server considers the user fresh.
                            SharedPreUtil.putBoolean("new_installer", false)
                            SharedPreUtil.putBoolean("newer", it.fresh)
                            // The packet amount is written only when present, so a previously
                            // stored value survives a null packet.
                            it.packet?.apply {
                                SharedPreUtil.putFloat("new_packet", this)
                            }
                            it.user?.saveUserInfo()
                        }
                        mRootView?.onRegisterSuccess()
                    } else {
                        mRootView?.onFailed(response.msg)
                    }
                }, Consumer { throwable ->
                    mRootView?.onFailed(NetworkUtil.extractNetworkErrorMsg(throwable))
                })
        addDisposable(disposable)
    }

    /**
     * Unlike the two methods above, this skips checkViewAttach, and it builds its parameters
     * synchronously on the calling thread before subscribing.
     */
    override fun pullGlobalConfig() {
        val params = HashMap<String, String>()
        params["store"] = CommonApp.getChannel()
        params["version"] = AppUtils.getAppVersionName()
        // The registration id is sent only when a non-empty value is stored.
        if (!TextUtils.isEmpty(SharedPreUtil.getString("key_jp_registrationId"))) {
            params["registrationId"] = SharedPreUtil.getString("key_jp_registrationId")
        }
        params["net"] = NetworkUtil.getNetworkType()
        params["model"] = DeviceUtils.getModel()// 设备型号
        params["os"] = DeviceUtils.getSDKVersionName()
        params["imei2"] = DeviceUtil.getImei2()
        params["meid"] = DeviceUtil.getMEID()

        val disposable = Api.getApiService().pullGlobalConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (it.successWithData()) {
                        // save exchange configuration
                        it.data?.exchange?.save()
                        // With no data, the view gets a placeholder config that has an empty ad
                        // list and both fresh and valid set to false, so it can tell the
                        // placeholder from a real config.
                        mRootView?.pullGlobalConfigSuccess(it.data ?: CommonConfig(null, null,
                                listOf(), null, null, null,
                                null, null, false, false))
                    } else {
                        mRootView?.onFailed(it.msg)
                    }
                }, Consumer { throwable ->
                    // Failed
                    mRootView?.onFailed(NetworkUtil.extractNetworkErrorMsg(throwable))
                })
        addDisposable(disposable)
    }
}
