/*
 * Turns picked URIs into PotentialAssets with one shared MediaMetadataRetriever and appends them
 * to the view model's item list. After that, it posts false to mutableProcessing.
 */
package app.createModule.preview

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.welnenia.ui.createModule.CreateModuleViewModel
import com.welnenia.ui.createModule.DidNotRetrieveVideoMetadata
import app.util.logError

class PickedUriProcessor(
    private val viewModel: CreateModuleViewModel,
    private val uris: List<Uri>,
    private val context: Context,
) {
    operator fun invoke() {
        // use closes the retriever once extraction ends, even if it throws. In that case the
        // processing flag below is never cleared.
        MediaMetadataRetriever().use(
            MetadataExtractor(uris, viewModel, context)
        )
        viewModel.mutableProcessing.postValue(false)
    }

    private class MetadataExtractor(
        private val uris: List<Uri>,
        private val viewModel: CreateModuleViewModel,
        private val context: Context,
    ) : (MediaMetadataRetriever) -> Unit {
        /**
         * Read permission is taken before each asset is created. A URI for which create returns
         * null is logged with its string form and skipped, so new items keep the order of uris
         * minus failures.
         */
        override fun invoke(retriever: MediaMetadataRetriever) {
            val newItems = mutableListOf<PotentialAsset>().also { newItems ->
                uris.forEach { uri ->
                    with(viewModel) {
                        contentResolver.takePersistableUriPermission(
                            uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        PotentialAsset.create(
                            uri, contentResolver, context, retriever
                        )?.also(newItems::add)
                            ?: logError(DidNotRetrieveVideoMetadata(uri.toString()))
                    }
                }
            }

            // Only appended when the list already holds a value
            viewModel.mutableItems.value?.let {
                // postValue delivers the new list asynchronously, so mutableItems.value may still
                // show the old list right after this call.
                viewModel.mutableItems.postValue(it + newItems)
            }
        }
    }
}
