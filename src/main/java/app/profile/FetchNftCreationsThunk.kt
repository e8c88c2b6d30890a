/*
 * Fetches a user's NFT creations through nftApi, and on success dispatches PopulateWithCreations
 * keyed by that same userId.
 */
package app.profile

import app.api.NftApi
import app.state2.WelneniaStore
import app.ui.common.createCallState

/**
 * Fetches the NFTs a user created and files them under that user in the store.
 */
class FetchNftCreationsThunk(
    private val store: WelneniaStore,
    val nftApi: NftApi
) {
    /**
     * The returned call state runs the list request; the store is only written when a result
     * arrives.
     */
    fun fetchNftCreations(userId: String) = createCallState({ nftApi.listNftCreations(userId) }) {
        store.dispatch(PopulateWithCreations(userId, it))
    }
}
