/*
 * Sets the NFT, wallet and NFT-creation persistence flags as a side effect, then returns the state
 * with its path replaced by a single BlankHack(1) route.
 */
package app.profile

import app.navigation.routes.Route
import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware

class NftEnrollmentReducer : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState = state
        .also {
            reducer.persistence.flagNftVisible = true
            reducer.persistence.flagWalletVisible = true
            reducer.persistence.flagNftCreation = true
        }
        .copy(path = listOf(Route.BlankHack(1)))

}
