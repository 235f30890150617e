/*
 * Declares three form-encoded POST endpoints and builds one shared Retrofit client, with Gson
 * parsing every reply into a BaseResponse and RxJava2 wrapping each call in an Observable.
 */
package com.zenledor.android.mm.business.net.api

import com.blankj.utilcode.util.MetaDataUtils
import com.zenledor.android.mm.business.mvp.model.bean.BaseResponse
import com.zenledor.android.mm.business.mvp.model.bean.CommonConfig
import com.zenledor.android.mm.business.mvp.model.bean.LoginResult
import io.reactivex.Observable
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {
    @FormUrlEncoded
    @POST("device/status")
    fun sendDeviceStatus(@FieldMap params: HashMap<String, Any>): Observable<BaseResponse<Any>>

    @FormUrlEncoded
    @POST("register")
    fun register(@FieldMap params: HashMap<String, String>): Observable<BaseResponse<LoginResult>>

    @FormUrlEncoded
    @POST("config")
    fun pullGlobalConfig(@FieldMap params: HashMap<String, String>): Observable<BaseResponse<CommonConfig>>
}

object Api {
    /**
     * Built lazily on first use, so the API_URL manifest meta-data is read once; Retrofit rejects
     * a base URL that does not end with a slash.
     */
    private val service by lazy {
        Retrofit.Builder().baseUrl(MetaDataUtils.getMetaDataInApp("API_URL"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(ApiService::class.java)
    }

    fun getApiService(): ApiService = service
}
