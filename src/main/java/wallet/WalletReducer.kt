package wallet

import app.state2.Action
import app.state2.AppState
import appstate.getWalletEntries
import appstate.getWalletState
import appstate.setWalletEntries
import appstate.setWalletState
import appstate.walletItemsLens
import arrow.optics.Lens
import app.injection.AppStateMiddleware
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf
import reducers.applyNftSettings

/**
 * Wallet reset: applies null NFT settings, then sets wallet entries to an empty map and wallet
 * items to an empty list.
 */
class WalletReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        //Create state functions from lens to deconstruct and replace data after handling a data change
        val appState2 = state.applyNftSettings(null)
        // The composed lens reaches entries inside wallet state, so one set call rebuilds both
        // levels and returns a new AppState.
        val replaceInNftApi = Lens(get = getWalletState, set = setWalletState) compose
            Lens(get = getWalletEntries, set = setWalletEntries)
        val appState: AppState = replaceInNftApi.set(appState2, persistentMapOf())
        return walletItemsLens.set(appState, persistentListOf())
    }
}
