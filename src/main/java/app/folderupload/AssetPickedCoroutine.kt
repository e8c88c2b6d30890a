/*
 * Handles a picked content URI by taking persistable read permission on it and building a
 * PotentialAsset with a MediaMetadataRetriever. If that succeeds, the asset goes to the view
 * model's store through a LensReducer; if not, a metadata error is reported. The isPublishing flag
 * is cleared afterwards.
 */
package app.folderupload

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.folder.state.LensReducer
import app.createModule.preview.PotentialAsset
import app.ui.common.SentryLogger.reportError
import com.welnenia.ui.createModule.DidNotRetrieveVideoMetadata
import com.welnenia.ui.createOrEditFolder.CreateOrEditFolderViewModel
import kotlinx.coroutines.CoroutineScope

class AssetPickedCoroutine(
    private val viewModel: CreateOrEditFolderViewModel,
    private val chosenUri: Uri,
    private val context: Context
) {
    suspend operator fun CoroutineScope.invoke() {
        // use closes the retriever when the block ends, including when it exits by exception.
        MediaMetadataRetriever().use { retriever ->
            viewModel.contentResolver.takePersistableUriPermission(
                chosenUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            val potentialAsset = PotentialAsset.create(
                chosenUri,
                viewModel.contentResolver,
                context,
                retriever
            )
            if (potentialAsset == null) {
                reportError(DidNotRetrieveVideoMetadata(chosenUri.toString()))
            } else {
                viewModel.store.dispatch(
                    LensReducer(potentialAsset)
                )
            }
        }
        // Sits after the use block, so isPublishing is reset on both the null and non-null
        // branches; postValue also works off the main thread.
        viewModel.isPublishing.postValue(false)
    }
}
