/*
 * Maps a comment id to its position in the view model's current items.
 */
package app.comments.ui

import com.welnenia.ui.comments.CommentsViewModel

internal class ScrollToCommentIndexFunction(
    private val viewModel: CommentsViewModel
) : (String) -> Int {
    override fun invoke(idToScrollTo: String): Int {

        val index =
            viewModel.commentItems.value?.indexOfFirst { commentUiModel ->
                commentUiModel.commentId == idToScrollTo
            }

        // Null items also give -1, matching indexOfFirst's no-match result.
        return index ?: -1
    }
}
