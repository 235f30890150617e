/*
 * Reads and writes the private "app" preferences file of the application singleton, fetched again
 * on every call, so CommonApp.onCreate must run first; writes use apply, which commits
 * asynchronously.
 */
package com.zenledor.android.common.async.io.sp

import android.content.Context
import com.zenledor.android.common.core.CommonApp

object SharedPreUtil {
    private val sp get() = CommonApp.instance.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun putString(key: String, value: String) = sp.edit().putString(key, value).apply()

    fun getString(key: String): String = sp.getString(key, "")!!

    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    fun getBoolean(key: String, defValue: Boolean) = sp.getBoolean(key, defValue)

    fun putFloat(key: String, value: Float) = sp.edit().putFloat(key, value).apply()
}
