/*
 * Builds the AppState update that sets the stored explore key to the one after a given key.
 */
package app.explore

import app.state2.AppState
import app.state2.Listings
import arrow.optics.Lens

// Advances the explore key stored in the AppState.
internal class KeyStateUpdater(val currentKey: ExploreKeys) : (AppState) -> AppState {

    override fun invoke(s: AppState): AppState {
        // The composed lens reaches AppState.listings.exploreKeys; modify ignores the old value,
        // so a currentKey of 5 always stores 6.
        val keyLens = Lens(
            get = { state: AppState -> state.listings },
            set = { state: AppState, listings: Listings -> state.copy(listings = listings) }
        ) compose Lens(
            get = { listings: Listings -> listings.exploreKeys },
            set = { listings: Listings, key: ExploreKeys? -> listings.copy(exploreKeys = key) }
        )
        return keyLens.modify(s, NextKeyFunction(currentKey))
    }
}
