/*
 * Starts following a profile: it dispatches a follow action for the given id to the store, then
 * returns a call-state flow wrapping the follow request.
 */
package app.profile

import app.api.FollowApi
import app.state2.WelneniaStore as AppStore
import app.ui.common.Resource
import app.ui.common.createCallState
import kotlinx.coroutines.flow.Flow

public class FollowThunk(
    private val store: AppStore,
    private val api: FollowApi
) {
    fun run(input: String): Flow<Resource<Unit>> {
        // This dispatch runs as soon as run is called, before the request is handed to
        // createCallState.
        store.dispatch(FollowAction(input))
        return createCallState(
            { api.followProfile(input) },
            {
            }
        )
    }
}
