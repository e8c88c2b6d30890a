/*
 * Starts an unfollow: it dispatches UnfollowAction for the given id to the store, then returns a
 * call-state flow wrapping the unfollow request.
 */
package app.profile

import app.api.FollowApi
import app.state2.WelneniaStore as AppStore
import app.ui.common.Resource
import app.ui.common.createCallState
import kotlinx.coroutines.flow.Flow

public class UnfollowThunk(
    private val store: AppStore,
    private val api: FollowApi
) {
    fun run(input: String): Flow<Resource<Unit>> {
        store.dispatch(UnfollowAction(input))
        return createCallState(
            { api.unfollowProfile(input) },
            {
            }
        )
    }
}
