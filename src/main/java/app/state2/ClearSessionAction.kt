/*
 * Ends the session in two places: persistence and the in-memory state.
 */
package app.state2

import app.injection.AppStateMiddleware
import app.navigation.routes.Route

/**
 * Logout: forgets the stored session and returns the logged-out state, which starts on the landing
 * screen (Route.Inbox)
 * and keeps only the client config and the NFT state. The middleware sees the token go and stops
 * tracking.
 */
object ClearSessionAction : Action {
    val instance get() = this

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Both stored values are cleared before the new state is built, and the new state reads
        // nothing back from persistence.
        reducer.persistence.authToken = null
        reducer.persistence.userId = null
        // Every field not named here takes its default, so all logged-in data is dropped.
        return AppState(
            authorizedNavigation = null,
            path = listOf(Route.Inbox),
            nftsState = state.nftsState,
            config = state.config,
        )
    }
}
