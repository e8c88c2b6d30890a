package app.dorneRel.screen

import androidx.lifecycle.asLiveData
import app.api.MiscApi
import app.state2.EntityId
import app.state2.WelneniaStore
import app.ui.common.createCallState

/**
 * The API and store behind the edit screen of a published NFT post.
 */
class DorneRelDependencies(
    val miscApi: MiscApi,
    val store: WelneniaStore,
) {
    /**
     * Loads the server's edit screen for the post: Empty while the call runs, then Fetched with
     * the screen or Error with its message. Nothing is written to the store.
     */
    fun getDorneRelScreenContinuation(postId: EntityId.PostId) =
        createCallState(call = { miscApi.getDorneRelScreen(postId.uuid) }, sideEffect = { it }).asLiveData()
}
