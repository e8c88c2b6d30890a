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
import androidx.paging.compose.itemsIndexed
import app.chat.CommonClubHeader
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.ProcessingException
import app.ui.fetch.MessageButtons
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
    // The header and "Members" title need the owner model; member rows still render without it.
    owner?.also {
      item {
        CommonClubHeader(
          owner.coverAsset?.formats?.cover375?.downloadUrl,
          owner.dominantColor,
          cornerRadius = 24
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
      item(block = membersTitle)
    }
    // With no members loaded, only the loading or error row below is shown.
    if (items.itemCount != 0) {
      itemsIndexed(
        items = items,
        key = ItemKeySelector,
        itemContent = chatItem,
      )
    }
    // Only the refresh state drives this trailing row; append loads get no indicator or retry
    // here.
    items.loadState.refresh.also {
      when (it) {
        is LoadState.Loading -> item(
          block = loadingIndicator,
        )
        is LoadState.NotLoading -> {}
        is LoadState.Error -> {
          item {
            MessageButtons.WideActionButton(
              text = it.error.let { exception ->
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

  // The collapsing top bar exists only with an owner, and its offset follows offsetState.
  owner?.also { chat ->
    app.ui.parallax.ParallaxTopBar(
      offset = offsetState.value,
      color = owner.dominantColor
    ) {
        ClubHeader(
          isOwner = owner.canEditTitle,
          chat = chat,
          offsetY = offsetState.value,
          openConfig = { viewModel.mutableLoading.value = true }
        )
    }
  }
}
