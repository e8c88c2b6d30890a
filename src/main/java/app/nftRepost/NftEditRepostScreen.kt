/*
 * The composable entry for the NFT repost editor, reusing PostEditorScreen with an
 * NFTEditRepostViewModel.
 */
package app.nftRepost

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.editpost.compose.PostEditorScreen
import com.welnenia.ui.nftEditRepost.NFTEditRepostViewModel

/**
 * Edits the caption and tags of the repost made when an NFT is collected, with the post editor
 * that editing a post uses.
 */
@Composable
fun NftEditRepostScreen(model: NFTEditRepostViewModel = viewModel()) {
    // When no model is passed, viewModel() resolves it from the current LocalViewModelStoreOwner.
    PostEditorScreen(viewModel = model)
}
