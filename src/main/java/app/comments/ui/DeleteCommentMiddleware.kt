/*
 * Removes a deleted comment from app state in two steps: drops its id from the optional list
 * reached through postTagsLens, then clears the comment entry itself by setting it to None.
 */
package app.comments.ui

import app.injection.AppStateMiddleware
import arrow.core.Some
import arrow.core.None
import app.state2.Action
import app.state2.AppState
import app.state2.NftApiLenses

class DeleteCommentMiddleware(val deleteCommentCommand: DeleteCommentCommand) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // A None list is kept as is; only a Some list loses the comment's id.
        val deletePostId =
            NftApiLenses.postTagsLens(deleteCommentCommand.postId).modify(state) {
                when (it) {
                    is None -> it
                    is Some -> Some(it.value.remove(deleteCommentCommand.commentUUID))
                }
            }
        // Applied to the already updated state, so both changes land in the one returned AppState.
        return NftApiLenses.commentLens(deleteCommentCommand.commentUUID).set(deletePostId, None)
    }
}
