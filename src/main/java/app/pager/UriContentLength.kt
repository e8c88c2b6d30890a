/*
 * Measures a content URI in bytes: by reading the stream fully when it opens, otherwise from the
 * provider's size column, and -1 if neither yields a value.
 */
package app.pager

import android.content.ContentResolver
import android.net.Uri
import android.provider.OpenableColumns
import okio.Buffer
import okio.buffer
import okio.source

class UriContentLength(private val resolver: ContentResolver, private val uri: Uri) : () -> Long {
    override fun invoke(): Long {
        var uriContentLength: Long? = null
        resolver.openInputStream(uri)?.use {
            // The stream is drained just to count its bytes; a readable empty stream returns 0
            // here, and the size column is consulted only when openInputStream gives null.
            uriContentLength = it.source().buffer().readAll(Buffer())
        }
        uriContentLength?.let {
            return it
        }
        // Fall back to the size reported by the content provider
        resolver.query(uri, null, null, null, null)?.use {
            it.moveToFirst()
            val size = it.getLong(it.getColumnIndex(OpenableColumns.SIZE))
            // A size of 0 or less is reported as -1.
            return if (size > 0)
                size
            else
                -1
        }
        return -1
    }
}
