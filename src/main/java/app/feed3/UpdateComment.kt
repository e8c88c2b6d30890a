/*
 * Adds a comment to the state in one copy: the comment map gains it under its uuid and the post's
 * id list gains the uuid.
 */
package app.feed3

import app.collections.orderedset.OrderedIdSet
import app.state2.AppState
import app.state2.PostId
import com.welnenia.apiClient.models.CommentPublic

/**
 * Stores the comment and lists its id under the post, after the ids already there.
 */
fun AppState.updateComment(postId: PostId, comment: CommentPublic): AppState {
    // A post with no list yet starts from an empty one.
    val ids = appData.postsCommentsList[postId] ?: OrderedIdSet.emptyOf()
    return copy(
        appData = appData.copy(
            comments = appData.comments.put(comment.uuid, comment),
            postsCommentsList = appData.postsCommentsList.put(postId, ids.add(comment.uuid)),
        )
    )
}
