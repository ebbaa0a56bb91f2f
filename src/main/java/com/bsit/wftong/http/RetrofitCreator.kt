package com.bsit.wftong.http

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.Constants
import com.aldatra.jingzhou.citycard.JieApplication
import com.aldatra.jingzhou.citycard.R
import com.aldatra.jingzhou.citycard.Utils.SpUtils
import com.aldatra.jingzhou.citycard.base.BaseResp
import common.mobile.android.app.util.CryptoCore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

/**
 * Services for the backend, and the envelope every call's body goes in.
 *
 * Base URL: the system property `citycard.base.url` if set, else the string resource `base_url`;
 * it must end in "/" and has no path prefix (LoginService.getDeviceToken's path starts with "/").
 */
object RetrofitCreator {

    const val BASE_URL_PROPERTY = "citycard.base.url"
    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    /** The base URL in force now (read on each create, so tests can point it at their server). */
    private fun baseUrl(): String {
        val url = System.getProperty(BASE_URL_PROPERTY)
            ?: runCatching { JieApplication.application.getString(R.string.base_url) }.getOrNull()
            ?: DEFAULT_BASE_URL
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T {
        val url = baseUrl()
        val retrofit = retrofits.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory)
                .build()
        }
        return retrofit.create(service)
    }

    /**
     * The request body for a call: {"chnlid", "memberno", "devicetoken", "dataenc"} with the stored
     * user's memberno and devicetoken ("" when none) and the call's JSON encrypted into dataenc.
     * [path] only names the call; the server routes by the HTTP path.
     */
    @JvmStatic
    @JvmOverloads
    fun reqData(json: JSONObject, path: String? = null): JSONObject {
        val user = SpUtils.getUser()
        val body = JSONObject()
        body["chnlid"] = Constants.Base.CHNLID
        body["memberno"] = user?.memberno ?: ""
        body["devicetoken"] = user?.devicetoken ?: ""
        body["dataenc"] = CryptoCore.encryptData(json.toJSONString())
        return body
    }

    /** Writes fastjson JSONObject bodies; reads BaseResp (and plain JSONObject) answers. */
    private object FastJsonConverterFactory : Converter.Factory() {
        private val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        override fun requestBodyConverter(
            type: Type,
            parameterAnnotations: Array<out Annotation>,
            methodAnnotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<*, RequestBody>? {
            if (type != JSONObject::class.java) return null
            return Converter<JSONObject, RequestBody> { it.toJSONString().toRequestBody(JSON_MEDIA_TYPE) }
        }

        override fun responseBodyConverter(
            type: Type,
            annotations: Array<out Annotation>,
            retrofit: Retrofit
        ): Converter<ResponseBody, *>? {
            return when (type) {
                BaseResp::class.java -> Converter<ResponseBody, BaseResp> { body ->
                    val json = parse(body)
                    BaseResp(json.getString("result") ?: "", json.getString("resultdesc") ?: "", json.getString("dataenc"))
                }
                JSONObject::class.java -> Converter<ResponseBody, JSONObject> { body -> parse(body) }
                else -> null
            }
        }

        private fun parse(body: ResponseBody): JSONObject {
            val text = body.use { it.string() }
            return JSON.parseObject(text) ?: throw IOException("Empty response")
        }
    }
}
