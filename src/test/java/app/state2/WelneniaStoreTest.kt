/*
 * Drives a WelneniaStore built by storeOver over a session saved in PreferencesStore, checking how
 * navigation, back and logout actions change its state and the stored preferences. loggedInStore
 * writes the token and user id before building the store, and the store's first state shows that
 * user. The preferences object is shared with the store, so the test can see what the middleware
 * writes back on logout.
 */
package app.state2

import android.app.Application
import app.navigation.routes.Route
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.storeOver

@RunWith(RobolectricTestRunner::class)
class WelneniaStoreTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)

    /** The store as AppComponent builds it, over a session stored in the preferences. */
    private fun loggedInStore(): WelneniaStore {
        preferences.authToken = "token-1"
        preferences.userId = "user-1"
        return storeOver(app, preferences)
    }

    @Test
    fun navigateToPushesOnTheHomeTabAndBackClosesThePromptBeforePopping() {
        val store = loggedInStore()
        assertEquals("user-1", store.state.loggedUserId)
        // The unseen two-factor prompt opens over the home tab.
        assertTrue(store.state.authorizedNavigation!!.globalDrawerState.isDisplayed)

        // NavigateTo pushes onto the home tab's path, whose root is Route.DarkHome.
        store.dispatch(NavigateTo(Route.LightHome))
        assertEquals(listOf(Route.DarkHome, Route.LightHome), store.state.authorizedNavigation!!.homePath)

        // The first back only closes the drawer opened at start; the path is left as it was.
        store.dispatch(ClearSelectionAction)
        assertFalse(store.state.authorizedNavigation!!.globalDrawerState.isDisplayed)
        assertEquals(listOf(Route.DarkHome, Route.LightHome), store.state.authorizedNavigation!!.homePath)

        // With the drawer closed, the next back pops the pushed route.
        store.dispatch(ClearSelectionAction)
        assertEquals(listOf(Route.DarkHome), store.state.authorizedNavigation!!.homePath)
    }

    @Test
    fun logoutForgetsTheSessionAndStopsTracking() {
        val store = loggedInStore()

        store.dispatch(ClearSessionAction)

        assertNull(store.state.loggedAuthToken)
        assertNull(store.state.authorizedNavigation)
        assertEquals(listOf(Route.Inbox), store.state.path)
        assertNull(preferences.authToken)
        // A fresh PreferencesStore also reads null, so the user id was removed from storage, not
        // only from this instance.
        assertNull(PreferencesStore(app).userId)
        // The middleware saw the token go.
        assertTrue(AppsFlyerLib.getInstance().isStopped)
    }
}
