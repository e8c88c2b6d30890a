/*
 * Records a deep link's code against a post id in the drafts index of app state.
 */
package app.deeplink

import app.injection.AppStateMiddleware
import app.optics.withPostId
import app.state2.Action
import app.state2.AppState
import app.state2.DraftsState
import app.state2.EntityId.PostId
import app.state2.drafts
import app.state2.draftsIndex
import arrow.core.None
import arrow.core.Some

/**
 * Stores the code for the post id in the app state.
 */
class PostIdAction(
    private val postId: PostId,
    private val code: String?,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Builds a lens from AppState through drafts to draftsIndex, focused on this post id by
        // withPostId.
        val x = AppState.drafts.compose(DraftsState.draftsIndex).withPostId(postId)

        // A null code maps to None and a present one to Some, and that option is what the lens
        // sets.
        val c = when {
            code == null -> None
            else -> Some(code)
        }

        return x.set(state, c)
    }
}
