/*
 * Refreshes the view model's profile source and, when a pager is supplied, its paged repost items;
 * a null pager skips that step.
 */
package app.profile

import app.explore.ui.ListItemUiModel
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.ui.profile.ProfileViewModel
import androidx.paging.compose.LazyPagingItems

class RefreshProfileAction(
        private val viewModel: ProfileViewModel,
        private val pager: LazyPagingItems<ListItemUiModel.SingleItemLeftToRightUiModel<PublicNFTRepostMini>>?
) : () -> Unit {
    override fun invoke() {
        viewModel.profileSource.refresh()
        pager?.refresh()
    }
}
