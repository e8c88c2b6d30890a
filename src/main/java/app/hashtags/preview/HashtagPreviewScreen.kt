/*
 * Shows a hashtag preview as a paged list driven by the view model's pager, starting at the view
 * model's initialIndex. Post ids render as active post cards with the screen padding, and any
 * other id renders as a plain white full-size box.
 */
package app.hashtags.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import app.feed2.PostConfig as PostCardOptions
import app.feed2.renderPost as PostPreviewCard
import app.pager.pagedPage as PagingList
import app.state2.EntityId
import com.welnenia.ui.hashtags.preview.HashtagPreviewViewModel

@Composable
internal fun HashtagPreviewScreen(
    paddingValues: PaddingValues,
    model: HashtagPreviewViewModel = hiltViewModel()
) {
    val initialIndex = model.initialIndex
    val pager = model.pager
    // Nothing is drawn until the view model has an initial index, so the list never opens at a
    // wrong position.
    if (initialIndex != null) {
        // The lambda runs for each paged item and chooses its view by the item's id type.
        PagingList(pager, initialIndex) { item ->
            when (item) {
                is EntityId.PostId -> PostPreviewCard(
                    item,
                    paddingValues,
                    PostCardOptions(isActive = true))
                else -> Box(Modifier.fillMaxSize().background(Color.White))
            }
        }
    }
}
