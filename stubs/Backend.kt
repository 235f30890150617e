// Stand-in for the app's backend server: a mockwebserver Dispatcher on the port that the manifest names.
package com.zenledor.android

import com.blankj.utilcode.util.MetaDataUtils
import com.google.gson.Gson
import okhttp3.HttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.UUID

class Backend : Dispatcher() {
    val server = MockWebServer().also { it.dispatcher = this }
    val tokens = mutableMapOf<String, String>()
    val requests = mutableListOf<Pair<String, Map<String, String>>>()
    var config: Map<String, Any>? = mapOf("adsense" to listOf(mapOf<String, Any>()), "exchange" to mapOf("rate" to 100), "valid" to true)

    fun start() = server.start(HttpUrl.get(MetaDataUtils.getMetaDataInApp("API_URL")).port())

    override fun dispatch(request: RecordedRequest): MockResponse {
        val form = HttpUrl.get("http://form/?" + request.body.readUtf8())
        val fields = form.queryParameterNames().associateWith { form.queryParameter(it)!! }
        requests += request.path to fields
        val device = fields["imei2"].orEmpty() + "/" + fields["meid"].orEmpty()
        val data = when (request.path) {
            "/register" -> {
                if (device == "/") return reply(1, "The device has no identifier", null)
                val fresh = device !in tokens
                val token = tokens.getOrPut(device) { UUID.randomUUID().toString() }
                mapOf("token" to token, "fresh" to fresh, "packet" to (if (fresh) 1.5f else null), "user" to mapOf("id" to tokens.keys.indexOf(device) + 1))
            }
            "/config" -> config?.plus("fresh" to (device !in tokens))
            else -> null
        }
        return reply(0, "ok", data)
    }

    private fun reply(code: Int, msg: String, data: Any?) =
            MockResponse().setBody(Gson().toJson(mapOf("code" to code, "msg" to msg, "data" to data)))
}
