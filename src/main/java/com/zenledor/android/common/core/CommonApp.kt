/*
 * Publishes itself as a static singleton on create and initializes the utilcode library;
 * getChannel reads the CHANNEL manifest meta-data.
 */
package com.zenledor.android.common.core

import android.app.Application
import com.blankj.utilcode.util.MetaDataUtils
import com.blankj.utilcode.util.Utils

class CommonApp : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
    }

    companion object {
        lateinit var instance: CommonApp

        fun getChannel(): String = MetaDataUtils.getMetaDataInApp("CHANNEL")
    }
}
