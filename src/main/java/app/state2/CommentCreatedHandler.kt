/*
 * Callback for a newly created comment. It dispatches NewCommentAction, keyed by the request's
 * post id, through store.store, then hands back the same comment unchanged.
 */
package app.state2

import com.welnenia.apiClient.models.CommentPublic

class CommentCreatedHandler(val store: PostCommentThunk, val target: AddCommentRequest) :

    (CommentPublic) -> CommentPublic {

    override fun invoke(newComment: CommentPublic): CommentPublic {

        store.store.dispatch(

            NewCommentAction(
                EntityId.PostId(target.postId),
                newComment
            )
        )

        // Because the input is returned as is, callers still receive the comment after the
        // dispatch.
        return newComment
    }
}
