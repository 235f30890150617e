/*
 * Models that Gson parses from server replies; a reply succeeds only when its code is 0, and the
 * user and exchange models save themselves as JSON in preferences.
 */
package com.zenledor.android.mm.business.mvp.model.bean

import com.google.gson.Gson
import com.zenledor.android.common.async.io.sp.SharedPreUtil

class BaseResponse<T>(val code: Int, val msg: String, val data: T?) {
    fun success() = code == 0

    fun successWithData() = success()
}

class LoginResult(val token: String, val fresh: Boolean, val packet: Float?, val user: UserInfo?)

class UserInfo(val id: Int) {
    /**
     * Stored under "user", so id 1 becomes {"id":1}.
     */
    fun saveUserInfo() = SharedPreUtil.putString("user", Gson().toJson(this))
}

class Exchange(val rate: Int) {
    fun save() = SharedPreUtil.putString("exchange", Gson().toJson(this))
}

class Common
class Market
class One
class Timing
class GoldTime
class VersionConfig
class BaseMultiItemEntity
class HomeTaskBean
class HomeVideoBean
class NewerTaskBean
class NewerTaskPacketBean
