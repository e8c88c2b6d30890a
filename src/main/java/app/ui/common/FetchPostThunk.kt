/*
 * Fetches one post by its id through createCallState. The first lambda makes the request, and the
 * second dispatches any public supplements to the store and hands the post back unchanged.
 */
package app.ui.common

import app.api.PostApi
import app.state2.WelneniaStore
import app.state2.EntityId.PostId
import app.feed3.SupplementsAction
import javax.inject.Inject

class FetchPostThunk @Inject constructor(
    private val store: WelneniaStore,
    private val postsApi: PostApi
) {
    fun run(input: PostId) =
        createCallState(
            { postsApi.getPost(input.id) },
            {
                it.supplementsPublic?.let {
                    store.dispatch(SupplementsAction(it))
                }
                it
            }
        )
}
