/*
 * writeTo wraps OkHttp's sink in a ForwardingSink that counts the bytes passing through it. The
 * delegate body is written into a buffer over that counter and then flushed, so progress follows
 * the bytes actually handed down. Content type and length come straight from the delegate.
 */
package com.bsit.wftong.http

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.buffer

/**
 * Wraps a request body and reports the share written so far, 0..100, each time it changes.
 * The listener runs on OkHttp's writing thread.
 */
class ProgressRequestBody(
    private val delegate: RequestBody,
    private val listener: ((Int) -> Unit)?
) : RequestBody() {

    override fun contentType(): MediaType? = delegate.contentType()

    override fun contentLength(): Long = delegate.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        val counting = object : ForwardingSink(sink) {
            var written = 0L
            var reported = -1

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                written += byteCount
                // An unknown length (-1) or an empty body reports nothing. For example, 4096 of
                // 10000 bytes gives 40, and later writes that only reach 4999 stay at 49 and call
                // nothing.
                if (total > 0) {
                    val percent = (written * 100 / total).toInt()
                    if (percent != reported) {
                        reported = percent
                        listener?.invoke(percent)
                    }
                }
            }
        }
        val buffered = counting.buffer()
        delegate.writeTo(buffered)
        // Without the flush, bytes still held in the buffer would never pass the counter, and the
        // last percentages would not be reported.
        buffered.flush()
    }
}
