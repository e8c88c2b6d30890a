package elriVio

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed2.renderPostWidget
import app.lanvavik.LanvaVikContent
import com.welnenia.ui.nftCreationsPreview.NftCreationsPreviewViewModel

@Composable
fun NftCreationsPreviewContent(paddingValues: PaddingValues, model: NftCreationsPreviewViewModel = viewModel()) {
    LanvaVikContent(
        preview = model.preview,
        previewState = model.previewState,
        renderPostWidget = { item, _ ->
            item.renderPostWidget(paddingValues)
        }
    )
}
