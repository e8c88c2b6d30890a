package app.gift

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.NFTSettingsLens

class ToggleUserReducer(private val userUUID: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The composed lens rewrites only the gift selection, leaving the rest of the state
        // unchanged.
        return (
            (
                AppStateLens.appDataLens /
                    AppStateLens.nftSettingsLens /
                    NFTSettingsLens.nftGiftSettingsLens
                )
                .modify(state) { list ->
                    // Toggles the user in the gift selection
                    if (list.contains(userUUID))
                        // Dispatching the same action twice restores the original selection.
                        list - userUUID
                    else
                        list + userUUID
                }
        )
    }
}
