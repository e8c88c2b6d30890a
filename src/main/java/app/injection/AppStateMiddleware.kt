/*
 * Runs each dispatched action against the current state, then reacts to what changed between the
 * state before and after. A login (no token before, a token after) schedules push-token sending
 * and starts AppsFlyer, and a logout stops it. Reaching the home tab logs a feed open. A logged-in
 * user with missing profile fields is sent back into sign-up with a freshly built state.
 */
package app.injection

import app.analytics.FeedOpenLogger
import app.extensions.signUpStep
import app.navigation.routes.Route
import app.navigation.routes.NavTab
import app.state2.Action
import app.state2.AppPreferences
import app.state2.AppState
import app.state2.SignUpState
import app.state2.NftsState
import app.store.Middleware
import app.tracking.AppsFlyerWrapperContract
import com.appsflyer.AppsFlyerLib
import dagger.Lazy
import notifications.PushTokenHandler

private const val FLAVOR = "prod"

class AppStateMiddleware(
    val persistence: AppPreferences,
    private val lazyPushTokenHandler: Lazy<PushTokenHandler>,
    private val appsFlyerWrapper: AppsFlyerWrapperContract,
    private val analyticsService: FeedOpenLogger
) : Middleware<Action, AppState> {
    override fun apply(
        action: Action?,
        state: AppState?
    ): AppState {
        // This is read before the null check, so a null state gets as far as requireNotNull, which
        // throws IllegalArgumentException.
        val loggedIn = state?.loggedAuthToken != null

        requireNotNull(state) { "For sure?" }
        // A null action leaves the state unchanged. Otherwise the action builds the next state and
        // receives this middleware, whose persistence field is public.
        val newState = action?.apply(state, this@AppStateMiddleware) ?: state
        val isLoggedIn = newState.loggedAuthToken != null
        if (loggedIn.not() && isLoggedIn) {
            // Dagger's Lazy builds the handler on the first get(), so no handler is created before
            // a login.
            lazyPushTokenHandler.get().scheduleSending()
            val activity = appsFlyerWrapper.activityRef?.get()
            if (FLAVOR == "prod" && activity != null) {
                AppsFlyerLib.getInstance().start(activity)
            }
        }
        if (loggedIn && isLoggedIn.not()) {
            if (FLAVOR == "prod") {
                AppsFlyerLib.getInstance().stop(true, appsFlyerWrapper.context)
            }
        }
        val wasTabLoggedIn = isUserLoggedIn(state)
        val currentNewState = newState
        val isTabLoggedIn = isUserLoggedIn(currentNewState)
        // This logs only on the transition. For example, switching from another tab to HomeTab
        // logs once, and later states that stay on HomeTab do not log again.
        if (wasTabLoggedIn.not() && isTabLoggedIn) {
            analyticsService.logFeedOpen()
        }

        val user = currentNewState.loggedUser
        // The returned state has a null authorizedNavigation, so this branch does not fire again
        // until an action sets authorizedNavigation anew.
        if (
            user?.missingFields?.isNotEmpty() == true &&
            currentNewState.authorizedNavigation != null
        ) {
            // Users with incomplete profiles are sent back into the sign-up flow
            return AppState(
                authorizedNavigation = null,
                path = listOf(Route.Inbox, Route.Activity2),
                signUpState = SignUpState(
                    latestApiResponse = user,
                    handle = user?.nano?.handle ?: "",
                    email = user?.email ?: "",
                    password = "",
                    potentialAsset = null,
                    tempAuthToken = currentNewState.loggedAuthToken,
                    stage = user.signUpStep()
                ),
                nftsState = NftsState.load(persistence),
                config = currentNewState.config,
            )
        }

        return currentNewState
    }

    /**
     * Returns true only when the home path is exactly [Route.DarkHome] and HomeTab is selected. A
     * null authorizedNavigation gives false.
     */
    fun isUserLoggedIn(s: AppState): Boolean {
        val m = s.authorizedNavigation
        val homeRouteName = m?.homePath
        val isHome = m != null &&
                homeRouteName != null &&
                homeRouteName == listOf(Route.DarkHome)
        return isHome && m?.selectedTab == NavTab.HomeTab
    }
}
