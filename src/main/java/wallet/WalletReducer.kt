package wallet

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.persistentSetOf

/**
 * Wallet reset: clears the collection's paging key, then sets wallet entries to an empty map and
 * wallet items to an empty list.
 */
class WalletReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state.copy(
            listings = state.listings.copy(walletCollectionKey = null),
            appData = state.appData.copy(walletRepostsMini = persistentMapOf(), walletNftByOwners = persistentSetOf())
        )
}
