/*
 * Merges fetched comments into the app state's comment map, keyed by uuid.
 */
package app.feed3

import app.state2.AppState
import com.welnenia.apiClient.models.CommentPublic

object CommentsApplier : (AppState, List<CommentPublic>) -> AppState {
    /**
     * An empty list returns appState unchanged. A later comment with the same uuid overwrites an
     * earlier one.
     */
    override fun invoke(
        appState: AppState,
        comments: List<CommentPublic>,
    ): AppState =
        comments.fold(appState) { acc, comment ->
            acc.copy(appData = acc.appData.copy(comments = acc.appData.comments.put(comment.uuid, comment)))
        }
}
