/*
 * A composable that lays out the profile screen in a full-size white box padded by the given
 * padding values. Inside the box, AsyncContent renders the body for the load state, with refresh
 * wired to the view model, and uses the deep green colour. ProfileActions is placed after it in
 * the box, so it draws over the content.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import app.explore.ui.ListItemUiModel
import app.ui.modifier.withContentPadding
import app.handlers.ProfileHandler
import app.ui.common.AppColors
import app.ui.common.Resource
import app.ui.fetch.AsyncContent
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.ui.profile.ProfileViewModel

@Composable
internal fun ProfileContent(
  padding: PaddingValues,
  uiState: Resource<StateGetter>,
  profileState: ProfileState,
  viewModel: ProfileViewModel,
  reposts: LazyPagingItems<ListItemUiModel.Item<PublicNFTRepostMini>>?,
  repostCount: Int?,
  handler: ProfileHandler
) {
  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(Color.White)
      .withContentPadding(padding)
  ) {
    AsyncContent.contentForState(uiState, profileState, { viewModel.refresh() }, AppColors.colorDeepGreen) {
      // Skip the body while the repost list is empty although a positive repost count is known
      if (!(reposts != null && reposts.itemCount == 0) || repostCount == null || repostCount <= 0) {
        ProfileBody(it, viewModel, handler, reposts)
      }
    }

    ProfileActions(profileState)
  }
}
