package app.pager

import android.content.ContentResolver
import android.net.Uri
import app.createModule.preview.PotentialAsset
import kotlinx.coroutines.yield

class MimeTypeLookup(private val uris: List<PotentialAsset>, private val resolver: ContentResolver) {
    suspend fun run(): List<String?> {
        // One entry per asset, including unknown (null) types, so indexes stay aligned
        val mimeTypes = mutableListOf<String?>()
        for (uri in uris) {
            // Lets cancellation take effect between provider queries on long lists.
            yield()
            mimeTypes.add(resolver.getType(uri.uri.run {
                Uri.parse(this)
            }))
        }
        return mimeTypes
    }
}
