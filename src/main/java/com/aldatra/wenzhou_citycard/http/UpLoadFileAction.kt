/*
 * Builds a multipart upload from form fields and one file, and holds the suspend request and
 * callbacks for that upload. init stores params and fileData and builds parts at once, so later
 * changes to those inputs or to progress do not reach parts that were already built. The file body
 * is wrapped in a ProgressRequestBody that is handed the progress block at that moment, so
 * progress must be set before init.
 */
package com.aldatra.wenzhou_citycard.http

import com.alibaba.fastjson.JSONObject
import com.bsit.wftong.http.ProgressRequestBody
import com.aldatra.jingzhou.citycard.base.BaseResp
import com.aldatra.jingzhou.citycard.bean.UpLoadFileBean
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UpLoadFileAction<T> {
    /**
     * Stays unset until request is called; reading it earlier throws.
     */
    lateinit var request: suspend () -> BaseResp?
        private set

    fun request(block: suspend () -> BaseResp?) {
        this.request = block
    }

    var success: ((netData: JSONObject) -> Unit)? = null
        private set
    var error: ((errorMessage: String) -> Unit)? = null
        private set
    var progress: ((progressValue: Int) -> Unit)? = null
        private set
    var finish: (() -> Unit)? = null
        private set
    var start: (() -> Unit)? = null
        private set
    var params: HashMap<String, String>? = null
        private set
    var fileData: UpLoadFileBean? = null
        private set
    /**
     * Filled only by init; reading it earlier throws.
     */
    lateinit var parts: List<MultipartBody.Part>

    fun init(params: HashMap<String, String>?, fileData: UpLoadFileBean?) {
        this.params = params
        this.fileData = fileData
        parts = createPartList(this)
    }

    /**
     * Reads from the action argument rather than this. An entry is dropped when its key or value
     * is blank, so params {"a"="1","b"=" "} add only field a. With no params and no fileData the
     * builder has no parts, and OkHttp's build then throws IllegalStateException.
     */
    fun <T> createPartList(action: UpLoadFileAction<T>): List<MultipartBody.Part> {
        val builder = MultipartBody.Builder()
        action.params?.let {
            for (entry in it.entries) {
                if (entry.key.isNotBlank() && entry.value.isNotBlank()) {
                    builder.addFormDataPart(entry.key, entry.value)
                }
            }
        }
        action.fileData?.let {
            // The media type is always image/jpeg, whatever the file's extension, and the part is
            // sent under fileKey with the file's own name.
            val requestFile = ProgressRequestBody(
                it.file.asRequestBody(
                    "image/jpeg".toMediaTypeOrNull()
                ), action.progress
            )
            builder.addFormDataPart(it.fileKey, it.file.name, requestFile)
        }
        return builder.build().parts
    }

    fun success(block: (netData: JSONObject) -> Unit) {
        this.success = block
    }

    fun error(block: (errorMessage: String) -> Unit) {
        this.error = block
    }

    fun progress(block: (progressValue: Int) -> Unit) {
        this.progress = block
    }

    fun finish(block: () -> Unit) {
        this.finish = block
    }

    fun start(block: () -> Unit) {
        this.start = block
    }
}
