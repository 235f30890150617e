/*
 * Reads the IMEI of slot index 1 and the MEID from TelephonyManager, giving an empty string when
 * either is null; the lint suppression skips the permission check.
 */
package com.zenledor.android.common.util

import android.annotation.SuppressLint
import android.telephony.TelephonyManager
import com.zenledor.android.common.core.CommonApp

@SuppressLint("MissingPermission")
object DeviceUtil {
    private val telephony get() = CommonApp.instance.getSystemService(TelephonyManager::class.java)!!

    fun getImei2(): String = telephony.getImei(1) ?: ""

    fun getMEID(): String = telephony.meid ?: ""
}
