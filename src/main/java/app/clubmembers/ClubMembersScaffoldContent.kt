/*
 * Builds the club members screen. A LazyColumn holds the club header, the paged member rows and a
 * footer that follows the refresh load state. Over it, a parallax top bar is drawn in the given
 * BoxScope. Both the header and the top bar appear only when owner is non-null. offsetState is
 * shared between the bar's offset and the avatar size.
 */
package app.clubmembers

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.compose.ui.unit.dp
import androidx.paging.compose.itemKey
import app.chat.CommonClubHeader
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.ProcessingException
import app.ui.fetch.wideActionButton
import app.ui.parallax.ParallaxTopBar
import com.welnenia.ui.clubMembers.ClubMembersViewModel

@Composable
fun ClubMembersScaffoldContent(
  listState: LazyListState,
  owner: ClubMembersUiModel?,
  boxScope: BoxScope,
  items: LazyPagingItems<ClubMemberItem>,
  offsetState: MutableState<Float>,
  viewModel: ClubMembersViewModel
) {
  LazyColumn(
    modifier = Modifier.fillMaxSize(),
    state = listState,
    contentPadding = PaddingValues()
  ) {
    // Without an owner, neither the header nor the "Members" label is added, so the list starts
    // directly with the member rows.
    owner?.also {
      item {
        CommonClubHeader(
          owner.coverAsset?.formats?.cover375?.downloadUrl,
          owner.dominantColor,
          bottomPadding = 24.dp
        ) {
          Text(
            text = owner.title,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = AppTextStyles.extraLargePrimary
          )
        }
      }
      item(content = membersTitle)
    }
    if (items.itemCount != 0) {
      // Rows are keyed by the profile uuid through ItemKeySelector, which ignores the index
      // argument (0 here). This keeps each row's identity stable when pages load or reorder.
      items(items.itemCount, key = items.itemKey { ItemKeySelector(0, it) }) { index ->
        chatItem(index, items[index])
      }
    }
    // Only the refresh state is checked, so append or prepend loads never show the spinner or the
    // retry button here.
    items.loadState.refresh.also {
      when (it) {
        is LoadState.Loading -> item(
          content = loadingIndicator,
        )
        is LoadState.NotLoading -> {}
        is LoadState.Error -> {
          item {
            // A ProcessingException's own message is shown. Any other error shows the generic
            // text. Tapping calls items.retry() to repeat the failed load.
            wideActionButton(
              message = it.error.let { exception ->
                (exception as? ProcessingException)?.message
                  ?: "There seems to be an error, please tap to try again!"
              },
              color = AppColors.colorDeepGreen,
              onClick = {
                items.retry()
              },
            )
          }
        }
      }
    }
  }

  // The top bar is placed in the outer BoxScope, not inside the list, so it overlays the scrolling
  // content.
  owner?.also { chat ->
    boxScope.ParallaxTopBar(
      offset = offsetState.value,
      color = owner.dominantColor
    ) {
        // The same offset value that moves the bar is used as the avatar size. Requesting a name
        // edit only sets the view model's loading flag to true.
        ClubHeader(
          isEditable = owner.canEditTitle,
          uiModel = chat,
          avatarSize = offsetState.value,
          onClubNameEditRequested = { viewModel.mutableLoading.value = true }
        )
    }
  }
}
