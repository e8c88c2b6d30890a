/*
 * Arrow optics for the signed-in navigation, the drafts and each tab's route stack, meant to be
 * composed: authorizedNavigation is the Optional entry point and the AuthorizedNavigation lenses
 * go under it. Setting through authorizedNavigation while logged out returns the state unchanged,
 * so these optics never create a navigation.
 */
package app.state2

import app.collections.KeyedMap
import app.navigation.routes.NavTab
import app.navigation.routes.Route
import app.state2.EntityId.PostId
import arrow.core.toOption
import arrow.optics.Lens
import arrow.optics.Optional

/** The signed-in navigation; nothing to focus on while logged out. */
val AppState.FACTORY.authorizedNavigation: Optional<AppState, AuthorizedNavigation>
    get() = Optional(
        getOption = { it.authorizedNavigation.toOption() },
        set = { state, navigation -> if (state.authorizedNavigation == null) state else state.copy(authorizedNavigation = navigation) },
    )

/**
 * Always focuses the drafts; setting copies them into the state.
 */
val AppState.FACTORY.drafts: Lens<AppState, DraftsState>
    get() = Lens(get = { it.draftsState }, set = { state, drafts -> state.copy(draftsState = drafts) })

/**
 * Changes the tab by copy; the route stacks stay as they are.
 */
val AuthorizedNavigation.Companion.selectedTab: Lens<AuthorizedNavigation, NavTab>
    get() = Lens(get = { it.selectedTab }, set = { navigation, tab -> navigation.copy(selectedTab = tab) })

/** Each tab's route stack. */
val AuthorizedNavigation.Companion.homePath: Lens<AuthorizedNavigation, List<Route>>
    get() = Lens(get = { it.homePath }, set = { navigation, path -> navigation.copy(homePath = path) })

/**
 * Same shape as homePath, for the explore tab.
 */
val AuthorizedNavigation.Companion.explorePath: Lens<AuthorizedNavigation, List<Route>>
    get() = Lens(get = { it.explorePath }, set = { navigation, path -> navigation.copy(explorePath = path) })

/**
 * Same shape, for the inbox tab.
 */
val AuthorizedNavigation.Companion.inboxPath: Lens<AuthorizedNavigation, List<Route>>
    get() = Lens(get = { it.inboxPath }, set = { navigation, path -> navigation.copy(inboxPath = path) })

/**
 * Same shape, for the profile tab.
 */
val AuthorizedNavigation.Companion.profilePath: Lens<AuthorizedNavigation, List<Route>>
    get() = Lens(get = { it.profilePath }, set = { navigation, path -> navigation.copy(profilePath = path) })

/** The unlock codes of the posts opened from links, by post id. */
val DraftsState.Companion.draftsIndex: Lens<DraftsState, KeyedMap<PostId, String>>
    get() = Lens(get = { it.unlockCodes }, set = { drafts, codes -> drafts.copy(unlockCodes = codes) })
