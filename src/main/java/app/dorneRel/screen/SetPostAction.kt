/*
 * Store action dispatched after a successful save; it passes the response post to updatePost and
 * returns the resulting state.
 */
package app.dorneRel.screen

import app.feed3.updatePost
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import com.welnenia.apiClient.models.Post

class SetPostAction(val post: Post): Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The saved post replaces the stored one.
        return state.updatePost(post)
    }
}
