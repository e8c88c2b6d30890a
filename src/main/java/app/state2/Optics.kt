package app.state2

import app.collections.KeyedMap
import app.navigation.routes.NavTab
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

val AppState.FACTORY.drafts: Lens<AppState, DraftsState>
    get() = Lens(get = { it.draftsState }, set = { state, drafts -> state.copy(draftsState = drafts) })

val AuthorizedNavigation.Companion.selectedTab: Lens<AuthorizedNavigation, NavTab>
    get() = Lens(get = { it.selectedTab }, set = { navigation, tab -> navigation.copy(selectedTab = tab) })

/** The unlock codes of the posts opened from links, by post id. */
val DraftsState.Companion.draftsIndex: Lens<DraftsState, KeyedMap<PostId, String>>
    get() = Lens(get = { it.unlockCodes }, set = { drafts, codes -> drafts.copy(unlockCodes = codes) })
