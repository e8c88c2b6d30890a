/*
 * Merges a fetched comment list into app state. The list's profiles are applied first, then each
 * comment is folded in under postId, in list order, each step building on the result of the last.
 */
package app.state2

import app.feed3.updateComment
import app.feed3.updateProfiles
import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.CommentList

class AddCommentsAction(
    val postId: PostId,
    val commentsList: CommentList,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return commentsList.comments.fold(state.updateProfiles(commentsList.profiles)) { feed, comment ->
            feed.updateComment(
                postId = postId,
                comment = comment,
            )
        }
    }
}
