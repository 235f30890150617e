/*
 * Turns request failures into messages for the user, and reports the current network type by its
 * enum name.
 */
package com.zenledor.android.common.net

import com.blankj.utilcode.util.NetworkUtils
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object NetworkUtil {
    /**
     * Refused connections and failed host lookups both mean no network; an HTTP 503 gives "Server
     * error 503".
     */
    fun extractNetworkErrorMsg(throwable: Throwable) = when (throwable) {
        is ConnectException, is UnknownHostException -> "No network connection"
        is SocketTimeoutException -> "The connection timed out"
        is HttpException -> "Server error ${throwable.code()}"
        else -> "Request failed"
    }

    fun getNetworkType() = NetworkUtils.getNetworkType().name
}
