/*
 * Wires the email login and code ViewModels by hand over a WelneniaStore, its AppStateMiddleware
 * and ApiClients aimed at a StubServer, then signs in through them. A handle with the right
 * password moves the store's path to Route.Favorites. Once finalizeState has an observer, the
 * store gains the logged user and the token is saved to preferences. A wrong password sets an
 * error and leaves neither a pending two-factor state nor a user.
 */
package com.welnenia.ui.emailLogin

import android.app.Application
import android.os.Looper
import api.client.ApiClient
import api.client.MoshiProvider
import app.api.MyAccountApi
import app.api.PushTokenApi
import app.api.SessionApi
import app.injection.AppStateMiddleware
import app.injection.ImageProvider
import app.injection.ReloadAction
import app.injection.SubtitleProvider
import app.injection.UserAgent
import app.navigation.routes.Route
import app.otp.FinalizeOtpThunk
import app.otp.VerifyOtpThunk
import app.state2.AppPreferences
import app.state2.InitialStateLoader
import app.state2.PreferencesStore
import app.state2.StateListener
import app.state2.WelneniaStore
import app.tracking.AppsFlyerWrapper
import app.util.ResourceProvider
import com.welnenia.ui.otpCode.OtpCodeViewModel
import dagger.Lazy
import notifications.PushTokenHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Logging in as AppComponent joins it: the login and code ViewModels over the store and their API clients, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()
    /**
     * The loader's listener does nothing, and nothing reads analytics back.
     */
    private val store: WelneniaStore = run {
        val analytics = ResourceProvider()
        val loader = InitialStateLoader(preferences, object : StateListener {
            override fun onChanged() {}
        }, analytics, app.resources)
        // Wrapped in Lazy so the handler reaches the store through currentStore only when first
        // asked for, not while store is still being built.
        val handler = Lazy<PushTokenHandler> { PushTokenHandler(preferences, currentStore(), client(null, null).create(PushTokenApi::class.java)) }
        WelneniaStore(loader, AppStateMiddleware(preferences, handler, AppsFlyerWrapper(app), analytics))
    }

    private fun currentStore() = store

    /**
     * Every client targets the stub server; headers and onUnauthorized are the per-API hooks
     * passed in by each caller.
     */
    private fun client(headers: (() -> String?)?, onUnauthorized: (() -> Unit)?) = ApiClient(
        headers, onUnauthorized, server.baseUrl, MoshiProvider.moshiBuilder, UserAgent(app, UserAgent.Params()), null, null,
    )

    /**
     * The login client takes SubtitleProvider headers and has no onUnauthorized hook; the account
     * client takes ImageProvider headers and reacts through ReloadAction.
     */
    private val login = EmailLoginViewModel(client(SubtitleProvider(store), null).create(SessionApi::class.java), store)
    private val otpApi = client(ImageProvider(store), ReloadAction(store)).create(MyAccountApi::class.java)
    private val code = OtpCodeViewModel(store, VerifyOtpThunk(store, otpApi), FinalizeOtpThunk(store, otpApi))

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to ten seconds, idling the main looper every 20 ms so posted work runs. It then
     * idles once more and asserts, so a timeout fails the test.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(condition())
    }

    private fun signIn(id: String, password: String) {
        login.updateEmail(id)
        login.updatePassword(password)
        login.login()
        // Both the success and the failure test wait on loading turning false.
        waitUntil { login.loading.value == false }
    }

    @Test
    fun signingInWithAHandleOpensTheCodeScreenThenTheApp() {
        signIn("ada", "lantern-42")
        // The right handle and password end on Route.Favorites.
        assertEquals(Route.Favorites, store.state.path.last())
        // Gives finalizeState an active observer; the wait below then expects a logged user.
        code.finalizeState.observeForever {}

        waitUntil { store.state.loggedUserId != null }
        assertEquals("00000000-0000-4000-8000-000000001001", store.state.loggedUserId)
        // The token in the store matches the one saved in preferences.
        assertEquals(store.state.loggedAuthToken, preferences.authToken)
    }

    @Test
    fun aWrongPasswordShowsTheErrorAndKeepsTheUserOut() {
        // An email is given as the id here, with a wrong password.
        signIn("ada@example.com", "not-it")
        assertTrue(login.error.value!!.isNotEmpty())
        assertNull(store.state.tfaPendingState)
        assertNull(store.state.loggedUserId)
    }
}
