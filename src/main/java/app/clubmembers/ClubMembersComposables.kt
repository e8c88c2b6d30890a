/*
 * Compose content blocks for a club member list. The lambdas that take a LazyItemScope receiver
 * are meant to be passed as item content inside a LazyColumn. The lambda for a member row draws
 * nothing when the paged item is null, and the screen block puts a white back button in a Box.
 */
package app.clubmembers

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.followers.UserRow
import app.ui.common.AppTextStyles
import app.ui.common.LabelText
import app.ui.fetch.paddedLoadingIndicator
import app.ui.toolbar.BackButton

val membersTitle: @Composable LazyItemScope.() -> Unit = {
  LabelText(
    text = "Members",
    end = 8f,
  )
}

val chatItem: @Composable LazyItemScope.(index: Int, item: ClubMemberItem?) -> Unit = { index, item ->
  if (item != null) {
    // A null item is a paging placeholder, so the row is skipped. The index is not used.
    UserRow(item.profile)
  }
}

val loadingIndicator: @Composable LazyItemScope.() -> Unit = {
  paddedLoadingIndicator()
}

val emptyText: @Composable () -> Unit = {
  Text(
    "Beliebers, Swifties, Madie’s Lover etc...",
    modifier = Modifier.fillMaxWidth(),
    style = AppTextStyles.smallHighlight
  )
}

val screen: @Composable () -> Unit = {
  Box {
    BackButton(
      color = Color.White
    )
  }
}
