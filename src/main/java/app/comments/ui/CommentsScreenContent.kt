/*
 * Builds the callback that CommentsContent receives: given a list of actions, it opens the dialog
 * and stores that list in comments.
 */
package app.comments.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.welnenia.ui.comments.CommentsViewModel

@Composable
internal fun CommentsScreenContent(
    viewModel: CommentsViewModel,
    showDialog: MutableState<Boolean>,
    comments: MutableState<List<CommentAction>>
) {
    // Remembered on both states so the same lambda survives recomposition.
    val onCommentsLoaded: (List<CommentAction>) -> Unit = remember(showDialog, comments) {
        {
            showDialog.value = true
            comments.value = it
        }
    }
    CommentsContent(viewModel, onCommentsLoaded)
}
