package app.feed3

import app.state2.AppState
import app.state2.commentLens
import com.welnenia.apiClient.models.CommentPublic

/**
 * Writes each comment into state under its uuid, one after another in list order.
 */
object CommentsApplier : (AppState, List<CommentPublic>) -> AppState {
    override fun invoke(
        appState: AppState,
        comments: List<CommentPublic>,
    ): AppState =
        comments.fold(appState) { acc, comment ->
            commentLens(comment.uuid).a(acc, arrow.core.Some(comment))
        }
}
