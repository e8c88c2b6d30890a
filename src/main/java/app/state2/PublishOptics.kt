/*
 * Optics and a status step for finishing a post: clearing the draft, reaching the home listing
 * ids, and the overlay and home route stacks. The two stack optics extend any Optional onto
 * AuthorizedNavigation. When built on AppState.authorizedNavigation, they change nothing while
 * logged out.
 */
package app.state2

import app.navigation.routes.Route
import arrow.optics.Lens
import arrow.optics.Optional

/** Where the drafted post stands; Done once it is published. */
enum class CreationStatus { Done }

/** A done creation leaves no module in the drafts. */
fun setCreationStatus(state: AppState, status: CreationStatus): AppState = when (status) {
    // Only the module draft goes; unlock codes and the other drafts fields stay.
    CreationStatus.Done -> state.copy(draftsState = state.draftsState.copy(moduleEditionState = null))
}

/**
 * Always focuses the listings; setting copies them into the state.
 */
val AppState.FACTORY.homeState: Lens<AppState, Listings>
    get() = Lens(get = { it.listings }, set = { state, listings -> state.copy(listings = listings) })

/**
 * Extends any lens onto Listings, so AppState.homeState.homeItemIds reads and replaces the home
 * feed's id list.
 */
val <S> Lens<S, Listings>.homeItemIds: Lens<S, List<EntityId>>
    get() = this compose Lens(
        get = { listings: Listings -> listings.homeItemIds },
        set = { listings: Listings, ids: List<EntityId> -> listings.copy(homeItemIds = ids) },
    )

/**
 * The route stack shown above the tabs (the create and edit flows, a post's page): a publish closes it,
 * or opens the new post's page on it; the tabs' own stacks, each from its root route, stay as they are.
 */
val <S> Optional<S, AuthorizedNavigation>.backStack: Optional<S, List<Route>>
    get() = this compose Lens(
        get = { navigation: AuthorizedNavigation -> navigation.fullScreenPath },
        set = { navigation: AuthorizedNavigation, path: List<Route> -> navigation.copy(fullScreenPath = path) },
    )

/** The home tab's route stack (its root is Route.DarkHome, the home feed). */
val <S> Optional<S, AuthorizedNavigation>.homeBackStack: Optional<S, List<Route>>
    get() = this compose Lens(
        get = { navigation: AuthorizedNavigation -> navigation.homePath },
        set = { navigation: AuthorizedNavigation, path: List<Route> -> navigation.copy(homePath = path) },
    )
