/*
 * Shows the view model's preview data through LanvaVikContent, starting from previewState, and
 * renders each item as a post widget with the given padding.
 */
package elriVio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed2.renderPostWidget
import app.lanvavik.LanvaVikContent
import com.welnenia.ui.nftCreationsPreview.NftCreationsPreviewViewModel

@Composable
fun NftCreationsPreviewContent(padding: PaddingValues, model: NftCreationsPreviewViewModel = viewModel()) {
    LanvaVikContent(
        liveData = model.preview,
        initial = model.previewState
    ) { item, _ ->
        renderPostWidget(item, padding)
    }
}
