/*
 * Handles a document the user picked for a tier on the IO coroutine started by TierEditionScreen.
 * It keeps read permission on the URI and reads the asset's metadata, then either reports the
 * failure or dispatches the asset together with a navigation. In both cases it clears the loading
 * flag at the end.
 */
package app.mysterybox.tieredition

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.ui.common.SentryLogger
import com.welnenia.ui.createModule.DidNotRetrieveVideoMetadata
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel
import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionSequence
import app.state2.NavigateTo
import app.createModule.preview.PotentialAsset

internal class OnAssetPickedContinuation(
    private val viewModel: MysteryBoxTierEditionViewModel,
    private val chosenUri: Uri
) {
    operator fun invoke() {
        MediaMetadataRetriever().use { retriever: MediaMetadataRetriever ->
            // Ensure persistent access to the URI
            viewModel.contentResolver.takePersistableUriPermission(
                chosenUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            val metaData = PotentialAsset.create(
                chosenUri,
                viewModel.contentResolver,
                viewModel.application,
                retriever
            )
            // A null from PotentialAsset.create means no metadata could be read, so nothing is
            // dispatched and the screen stays as it was.
            if (metaData == null) {
                SentryLogger.reportError(DidNotRetrieveVideoMetadata(chosenUri.toString()))
            } else {
                // The asset is stored before NavigateTo, so the tier asset editor opens with it
                // already in state.
                viewModel.store.dispatch(
                    ActionSequence(
                        listOf<Action>(
                            StateReducer(metaData),
                            NavigateTo(Route.Help)
                        )
                    )
                )
            }
        }
        // Runs after use has closed the retriever, on both branches. postValue is used because
        // this code runs on an IO thread, not the main thread.
        viewModel.loadingState.postValue(false)
    }
}
