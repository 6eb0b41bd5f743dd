package com.syrino.android.app.network.body

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/** A request body that tells onProgress how many of its bytes were written, of how many. */
class ProgressRequestBody(private val body: RequestBody, private val onProgress: (Long, Long) -> Unit) : RequestBody() {
    override fun contentType(): MediaType? = body.contentType()

    override fun contentLength(): Long = body.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val counting = CountingSink(sink).buffer()
        body.writeTo(counting)
        counting.flush()
    }

    /** Counts the bytes written through it; closing it flushes it unless flushOnClose is off. */
    inner class CountingSink(delegate: Sink) : ForwardingSink(delegate) {
        var flushOnClose = true
        private var written = 0L

        override fun write(source: okio.Buffer, byteCount: Long) {
            super.write(source, byteCount)
            written += byteCount
            onProgress(written, contentLength())
        }

        override fun close() {
            if (flushOnClose) flush()
            super.close()
        }
    }
}
