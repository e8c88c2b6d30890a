/*
 * Exposes the shared store's AppState as LiveData for the UI: whether more than one screen is
 * stacked, the unread total, the system bar style, and the pending flag, draft and follow values.
 * The last three are watched by observer objects given this ViewModel, registered in the second
 * init block and removed in onCleared. The follow handle is resolved to a profile id through
 * ProfileFetcher, and NFT selections are forwarded to an NftController built from the given
 * FetchBalanceThunk and the store.
 */
package com.welnenia.model

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.balance.FetchBalanceThunk
import app.inbox.InboxPair
import app.navigation.routes.NavTab
import app.navigation.routes.Route
import app.profile.FollowThunk
import app.profile.ProfileFetcher
import app.state2.AppState
import app.state2.AuthorizedNavigation as AuthorizedNavigationState
import app.state2.WelneniaStore
import app.state2.DraftHandleObserver
import app.state2.NftIdObserver
import app.state2.ReportAction
import app.state2.SystemBarStyle
import app.state2.VotesController
import app.ui.common.Resource
import app.uploads.PendingUploadsThunk
import app.util.CoreUtils
import app.util.isUpdateRequired
import arrow.core.Either
import nft.NftController
import nft.NftSelectionListener
import observers.ControllerObserver
import statestore.StateViewModel
import livedata.asLiveData

class AppStateViewModel(
    val application: Application,
    val store: WelneniaStore,
    val loader: FollowThunk,
    val walletLoader: VotesController,
    val cache: PendingUploadsThunk,
    val nftRepository: ProfileFetcher,
    nftControllerFactory: FetchBalanceThunk,
) : StateViewModel<AppState, WelneniaStore>(store),
    NftSelectionListener {

    /**
     * Built before either init block runs, since property initializers and init blocks execute in
     * declaration order.
     */
    val nftController = NftController(nftControllerFactory, store)

    init {
        // Sets this ViewModel as the controller's listener; selections that reach onNftSelected
        // are passed straight back to the controller.
        nftController.listener = this
    }

    /**
     * True when the root path holds more than one route or a sign-up is in progress; otherwise
     * false when logged out, and for a logged-in user true if the drawer shows, a full screen
     * route is stacked, or the selected tab's stack holds more than one route. Example: logged in,
     * Home tab, homePath of two routes, no drawer and an empty full screen path give true.
     */
    val hasMultipleItems: LiveData<Boolean> = store
        .asLiveData()
        .map { state ->
            if(state.path.size > 1) return@map true
            if(state.signUpState != null) return@map true
            if(state.loggedAuthToken == null) return@map false

            val containerVisible = state.authorizedNavigation?.let { navState: AuthorizedNavigationState ->
                when {
                    navState.globalDrawerState.isDisplayed -> return@let true
                    navState.fullScreenPath.isNotEmpty() -> return@let true
                    else -> {}
                }

                val containerPath = when(navState.selectedTab) {
                    NavTab.HomeTab -> navState.homePath
                    NavTab.ExploreTab -> navState.explorePath
                    NavTab.InboxTab -> navState.inboxPath
                    NavTab.ProfileTab -> navState.profilePath
                }

                return@let containerPath.size > 1
            } ?: false

            return@map containerVisible
        }

    /**
     * Adds the two counts of the InboxPair derived from the state, so 3 and 2 give 5.
     */
    val unreadCount: LiveData<Int> = store
        .asLiveData()
        .map { CoreUtils.inboxPair(it) }
        .map { storeResponse: InboxPair -> storeResponse.first + storeResponse.second }

    /**
     * The update-required check wins over every route, then the style of the visible stack's first
     * route applies, and an open drawer keeps that style's top icon choice but passes true as the
     * second value; distinctUntilChanged then suppresses repeats.
     */
    val status: LiveData<SystemBarStyle> = store.asLiveData()
        .map {
            if(it.requestUpdate.isUpdateRequired()) SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
            else {
                val navState = it.authorizedNavigation
                // The visible route comes from the full screen stack, else from the selected tab's stack.
                val path = if (navState != null) {
                    if (navState.fullScreenPath.isNotEmpty()) navState.fullScreenPath
                    else when(navState.selectedTab) {
                        NavTab.ExploreTab -> navState.explorePath
                        NavTab.HomeTab -> navState.homePath
                        NavTab.InboxTab -> navState.inboxPath
                        NavTab.ProfileTab -> navState.profilePath
                    }
                } else it.path
                // Only the first route of the chosen stack picks the style, and an empty stack
                // gives LIGHT_BOTH, as does a route not listed here.
                val style = when(path.firstOrNull()) {
                    Route.Activity2 -> SystemBarStyle.LIGHT_BOTH
                    is Route.Followers -> SystemBarStyle.DARK_BOTH
                    is Route.Followings -> SystemBarStyle.DARK_BOTH
                    is Route.ClubMembers -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    is Route.BlankHack -> SystemBarStyle.LIGHT_BOTH
                    Route.Camera -> SystemBarStyle.LIGHT_BOTH
                    is Route.Discover -> SystemBarStyle.LIGHT_BOTH
                    is Route.DarkHome -> SystemBarStyle.LIGHT_BOTH
                    is Route.HashtagListing -> SystemBarStyle.DARK_BOTH
                    Route.Inbox -> SystemBarStyle.LIGHT_BOTH
                    is Route.NftPurchaseSummary -> SystemBarStyle.LIGHT_BOTH
                    Route.Login -> SystemBarStyle.LIGHT_BOTH
                    Route.BelveLio -> SystemBarStyle.DARK_BOTH
                    is Route.LightMenu -> SystemBarStyle.DARK_BOTH
                    is Route.NftShare -> SystemBarStyle.DARK_BOTH
                    Route.Logout -> SystemBarStyle.LIGHT_BOTH
                    Route.Notifications -> SystemBarStyle.LIGHT_BOTH
                    Route.Search -> SystemBarStyle.DARK_BOTH
                    is Route.Settings -> SystemBarStyle.DARK_BOTH
                    is Route.LanvaVikItem -> SystemBarStyle.LIGHT_BOTH
                    Route.Scanner -> SystemBarStyle.LIGHT_BOTH
                    is Route.HashtagPreview -> SystemBarStyle.LIGHT_BOTH
                    Route.Wallet -> SystemBarStyle.DARK_BOTH
                    is Route.Tutorial -> SystemBarStyle.LIGHT_BOTH
                    is Route.Club -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    Route.CommentsN2 -> SystemBarStyle.DARK_BOTH
                    is Route.CreateOrEditPreReqs -> SystemBarStyle.DARK_BOTH
                    is Route.MyFolders -> SystemBarStyle.LIGHT_BOTH
                    is Route.LightHome -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    is Route.CreateOrEditFolder -> SystemBarStyle.LIGHT_BOTH
                    is Route.ShareQrCode -> SystemBarStyle.LIGHT_BOTH
                    is Route.CollectionInfo -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    is Route.Help -> SystemBarStyle.LIGHT_BOTH
                    is Route.LightOnboarding -> SystemBarStyle.DARK_BOTH
                    is Route.Welcome -> SystemBarStyle.LIGHT_BOTH
                    is Route.Messages -> SystemBarStyle.LIGHT_BOTH
                    is Route.Privacy -> SystemBarStyle.DARK_BOTH
                    is Route.Chat -> SystemBarStyle.LIGHT_BOTH
                    is Route.ZennoRex -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    is Route.EditProfile -> SystemBarStyle.LIGHT_BOTH
                    is Route.CreateOrEditMysteryBoxTier -> SystemBarStyle.DARK_BOTH
                    is Route.Drops -> SystemBarStyle.LIGHT_BOTH
                    is Route.Shop -> SystemBarStyle.LIGHT_BOTH
                    is Route.Profile -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    is Route.Checkout -> SystemBarStyle.LIGHT_BOTH
                    is Route.Terms -> SystemBarStyle.DARK_BOTH
                    Route.Feed -> SystemBarStyle.DARK_BOTH
                    is Route.Favorites -> SystemBarStyle.DARK_BOTH
                    is Route.Leaderboard -> SystemBarStyle.LIGHT_BOTH
                    Route.Trending -> SystemBarStyle.DARK_BOTH
                    Route.SplashNative -> SystemBarStyle.LIGHT_TOP_DARK_BOTTOM
                    Route.Collections -> SystemBarStyle.DARK_BOTH
                    Route.Bids -> SystemBarStyle.DARK_BOTH
                    null -> SystemBarStyle.LIGHT_BOTH
                    else -> SystemBarStyle.LIGHT_BOTH
                }
                // Example: with the drawer open over Route.Search, the result keeps DARK_BOTH's
                // darkTopIcons value and has true as its second argument.
                if (it.authorizedNavigation?.globalDrawerState?.isDisplayed == true) SystemBarStyle(style.darkTopIcons, true)
                else style
            }
        }
        .distinctUntilChanged()

    /**
     * Emits the pending flag request only when it changes, feeding controllerObserver.
     */
    val nftControllerState: LiveData<ReportAction?> = store.asLiveData()
        .map { (it as AppState).pendingFlagRequest }
        .distinctUntilChanged()
    /**
     * Must be declared above the second init block, which registers it.
     */
    private val controllerObserver = ControllerObserver(this, 1)

    /**
     * Tracks the drafts state's pending post deeplink, emitting only on change, for
     * draftHandleObserver.
     */
    private val pendingDraftHandle = store
        .asLiveData()
        .map { (it as AppState).draftsState.pendingPostDeeplink }
        .distinctUntilChanged()
    private val draftHandleObserver = DraftHandleObserver(this, 0)

    /**
     * Each new handle switches to a fresh profile fetch and drops the old one; the fetch passes
     * the handle as Either.Right with false, and emits the profile id once a Resource.Fetched
     * arrives, null for any other resource.
     */
    val selectedNft: LiveData<String?> = store
        .asLiveData()
        .map { it.pendingHandleToFollow }
        .distinctUntilChanged()
        .switchMap { nftId ->
            nftId?.let {
                nftRepository.fetchProfile(ProfileFetcher.Request(Either.Right(it), false))
                    .asLiveData()
                    .map { resource -> if (resource is Resource.Fetched) resource.data.id else null }
            } ?: MutableLiveData()
        }
    private val nftIdObserver = NftIdObserver(this, 0)

    /**
     * observeForever keeps these three registrations active regardless of any lifecycle until
     * onCleared removes them.
     */
    init {
        selectedNft.observeForever(nftIdObserver)
        nftControllerState.observeForever(controllerObserver)
        pendingDraftHandle.observeForever(draftHandleObserver)
    }

    /**
     * Removes the same observer instances added in init, so they stop receiving store updates once
     * the ViewModel is cleared.
     */
    public override fun onCleared() {
        super.onCleared()
        selectedNft.removeObserver(nftIdObserver)
        nftControllerState.removeObserver(controllerObserver)
        pendingDraftHandle.removeObserver(draftHandleObserver)
    }

    /**
     * Hands the selection straight to nftController.
     */
    override fun onNftSelected(nftId: String) {
        nftController.onNftSelected(nftId)
    }
}
