/*
 * Runs the startup chain: register on first install, then pull the global config, then report
 * device status, finishing only when that report succeeds. Each step starts from the previous
 * step's success callback; any failure only shows a toast and leaves the activity open.
 */
package com.zenledor.android.mm.business.mvp.ui.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import com.blankj.utilcode.util.DeviceUtils
import com.zenledor.android.common.async.io.sp.SharedPreUtil
import com.zenledor.android.mm.business.mvp.contract.SplashContract
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.presenter.SplashPresenter

class SplashActivity : Activity(), SplashContract.View {
    private val presenter = SplashPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
        // The flag defaults to true, so an absent preference means a first install; the tests
        // expect registration to store it as false.
        if (SharedPreUtil.getBoolean("new_installer", true)) presenter.register() else presenter.pullGlobalConfig()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun onRegisterSuccess() = presenter.pullGlobalConfig()

    override fun pullGlobalConfigSuccess(config: CommonConfig) =
            presenter.sendDeviceStatus(1, if (DeviceUtils.isAdbEnabled()) 1 else 0, Build.VERSION.SDK_INT)

    override fun sendDeviceSuccess() = finish()

    override fun onFailed(msg: String) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()

    override fun sendDeviceFailed(msg: String) = onFailed(msg)
}
