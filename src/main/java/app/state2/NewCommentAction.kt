/*
 * Applies a new comment through updateComment, then raises the post's comment count by one if the
 * post is cached.
 */
package app.state2

import app.feed3.updateComment
import app.injection.AppStateMiddleware
import com.welnenia.apiClient.models.CommentPublic

/**
 * A comment the user just posted: it joins the post's comments and the post's count goes up by one.
 */
class NewCommentAction(private val postId: PostId, private val comment: CommentPublic) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val updated = state.updateComment(postId, comment)
        // If the post is not cached, the comment update still stands but no count changes.
        val post = updated.appData.posts[postId] ?: return updated
        // A null count reads as 0, so a first comment gives 1; a count of 4 becomes 5.
        val posts = updated.appData.posts.put(postId, post.copy(commentCount = (post.commentCount ?: 0) + 1))
        return updated.copy(appData = updated.appData.copy(posts = posts))
    }
}
