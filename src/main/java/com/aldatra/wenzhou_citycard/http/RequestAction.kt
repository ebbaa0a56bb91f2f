/*
 * Holds the suspend request and the callbacks for one network call, each filled in by the method
 * of the same name. Calling a method again replaces the block it stored, and a property left null
 * means no block was given. The setters are private, so these methods are the only way to fill
 * them from outside.
 */
package com.aldatra.wenzhou_citycard.http

import com.alibaba.fastjson.JSONObject
import com.aldatra.jingzhou.citycard.base.BaseResp

class RequestAction<T> {
    var request: (suspend () -> BaseResp?)? = null
        private set
    var success: ((netData: JSONObject) -> Unit)? = null
        private set
    var error: ((errorMessage: String) -> Unit)? = null
        private set
    var errorCode: ((errorCode: String) -> Unit)? = null
        private set
    /**
     * Receives both the error code and the message in one callback, alongside the separate error
     * and errorCode blocks.
     */
    var errorWithErrorCode: ((errorCode: String, errorMessage: String) -> Unit)? = null
        private set
    var finish: (() -> Unit)? = null
        private set
    var start: (() -> Unit)? = null
        private set
    var requestPasc : (suspend () -> JSONObject)? = null
        private set
    fun request(block: suspend () -> BaseResp?) {
        this.request = block
    }

    fun success(block: (netData: JSONObject) -> Unit) {
        this.success = block
    }

    fun error(block: (errorMessage: String) -> Unit) {
        this.error = block
    }

    fun errorCode(block: (errorCode: String) -> Unit) {
        this.errorCode = block
    }

    fun errorWithErrorCode(block: (errorCode: String, errorMessage: String) -> Unit) {
        this.errorWithErrorCode = block
    }

    fun finish(block: () -> Unit) {
        this.finish = block
    }

    fun start(block: () -> Unit) {
        this.start = block
    }
}
