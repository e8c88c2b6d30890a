/*
 * Streams a content URI as an OkHttp request body with a fixed content type.
 */
package app.pager

import android.content.ContentResolver
import android.net.Uri
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

class UriRequestBody(
    private val resolver: ContentResolver,
    private val uri: Uri,
    private val contentType: MediaType
) : RequestBody() {
    override fun writeTo(sink: BufferedSink) {
        resolver.openInputStream(uri)?.use {
            sink.writeAll(it.source())
        } ?: throw IOException()
    }

    /**
     * Computed once, on the first contentLength call, so repeated calls don't reread the stream;
     * -1 tells OkHttp the length is unknown.
     */
    private val lazyLength = lazy(UriContentLength(resolver, uri))

    override fun contentLength(): Long {
        return lazyLength.value
    }

    override fun contentType(): MediaType {
        return contentType
    }
}
