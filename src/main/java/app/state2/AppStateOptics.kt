/*
 * Adds optics as extension properties on AppState's companion (FACTORY) and on existing optics.
 * Paths are joined with + so they chain like generated ones. Paths that pass through
 * authorizedNavigation are Optionals, because that navigation is absent while logged out, and a
 * modify there leaves the state unchanged.
 */
package app.state2

import app.navigation.routes.NavTab
import arrow.optics.Lens
import arrow.optics.Optional
import com.welnenia.apiClient.models.Balance

/*
 * More lenses over the app state (beside Optics.kt), reached from AppState's companion like
 * generated optics: AppState.authorizedNavigation.selectedTab.modify(state) { ... }.
 */

val <S> Optional<S, AuthorizedNavigation>.selectedTab: Optional<S, NavTab>
    get() = this + Lens(
        get = { navigation: AuthorizedNavigation -> navigation.selectedTab },
        set = { navigation: AuthorizedNavigation, tab: NavTab -> navigation.copy(selectedTab = tab) },
    )

/**
 * A plain lens: chatsState is always present, and set replaces it through a copy.
 */
val AppState.FACTORY.chatsState: Lens<AppState, ChatsState>
    get() = Lens(
        get = { it.chatsState },
        set = { state, chatsState -> state.copy(chatsState = chatsState) },
    )

/** The NFT part of the state. */
val AppState.FACTORY.nftSettingsQ: Lens<AppState, NftsState>
    get() = Lens(
        get = { it.nftsState },
        set = { state, nftsState -> state.copy(nftsState = nftsState) },
    )

/**
 * Chains after any lens that reaches the NFT state, for example nftSettingsQ.nftsBalance. A null
 * balance is a value it can read and write, so a Lens is enough here.
 */
val <S> Lens<S, NftsState>.nftsBalance: Lens<S, Balance?>
    get() = this + Lens(
        get = { nftsState: NftsState -> nftsState.balance },
        set = { nftsState: NftsState, balance: Balance? -> nftsState.copy(balance = balance) },
    )

/** The global drawer of the logged-in navigation. */
val AppState.FACTORY.globalDrawer: Optional<AppState, GlobalDrawerState>
    get() = AppState.authorizedNavigation + Lens(
        get = { navigation: AuthorizedNavigation -> navigation.globalDrawerState },
        set = { navigation: AuthorizedNavigation, drawer: GlobalDrawerState -> navigation.copy(globalDrawerState = drawer) },
    )

/** The drawer's state as its sheet shows it: whether it is open, and what it shows. */
val GlobalDrawerState.CREATOR.sheetState: Lens<GlobalDrawerState, GlobalDrawerState>
    get() = Lens(get = { drawer -> drawer }, set = { _, drawer -> drawer })
