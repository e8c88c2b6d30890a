package app.mysterybox.tieredition

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.ui.common.SentryLogger
import com.welnenia.ui.createModule.DidNotRetrieveVideoMetadata
import com.welnenia.ui.mysteryBox.tier.MysteryBoxTierEditionViewModel
import app.navigation.routes.Route
import ne.useAndRelease
import app.state2.Action
import app.state2.ActionSequence
import app.state2.NavigateAction
import app.createModule.preview.MetaData

/**
 * Runs on the IO dispatcher once the document picker returns a non-null uri.
 */
internal class OnAssetPickedContinuation(
    private val viewModel: MysteryBoxTierEditionViewModel,
    private val chosenUri: Uri
) {
    operator fun invoke() {
        MediaMetadataRetriever().useAndRelease { retriever: MediaMetadataRetriever ->
            // Ensure persistent access to the URI
            viewModel.contentResolver.takePersistableUriPermission(
                chosenUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            val metaData = MetaData.fromUri(
                chosenUri,
                viewModel.contentResolver,
                viewModel.context,
                retriever
            )
            // If no metadata can be read, the failure is only logged: no asset is stored and there
            // is no navigation.
            if (metaData == null) {
                SentryLogger.reportError(DidNotRetrieveVideoMetadata(chosenUri.toString()))
            } else {
                // The asset is stored before NavigateAction, so Route.TierAsset opens with it
                // already in state.
                viewModel.observable.dispatch(
                    ActionSequence(
                        listOf<Action>(
                            MysteryBoxAssetsReducer(metaData),
                            NavigateAction(Route.TierAsset)
                        )
                    )
                )
            }
        }
        // Clears the processing flag on both branches. postValue is used because this runs off the
        // main thread.
        viewModel.isProcessingObservable.postValue(false)
    }
}
