/*
 * Lists comments lazily, one CommentItem per model, wiring each to the view model's reply handler
 * and to onCommentsLoaded.
 */
package app.comments.ui

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import com.welnenia.ui.comments.CommentsViewModel

@Composable
fun CommentsLazyListContent(
    comments: List<CommentUiModel>,
    viewModel: CommentsViewModel,
    onCommentsLoaded: (List<CommentAction>) -> Unit
) {

    LazyColumn {
        items(comments.size) { index ->

            CommentItem(
                comments[index],
                viewModel::onReplyClicked,
                onCommentsLoaded
            )
        }
    }
}
