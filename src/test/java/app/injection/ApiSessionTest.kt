/*
 * Builds the app's API client directly over a store and preferences, with no activity, and calls
 * it against a StubServer started for each test and stopped after it. store() and client() make a
 * fresh store and client on every call. The push token handler reaches the store through a Lazy,
 * so it can be assigned after the store exists, as the login test does. Results are checked as
 * NetworkResponse variants and as store and preferences state.
 */
package app.injection

import android.app.Application
import android.os.Looper
import app.api.ConfigApi
import app.api.NetworkResponse
import app.api.ProfileApi
import app.api.PushTokenApi
import app.state2.AppPreferences
import app.state2.ApplyLoggedInState
import app.state2.PreferencesStore
import app.state2.WelneniaStore
import dagger.Lazy
import kotlinx.coroutines.runBlocking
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
import testing.apiClientOver
import testing.storeOver

/** The shared API client as AppComponent builds it, over the store, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApiSessionTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()
    /**
     * Stays unset in tests that never log in; the Lazy reads it only when the store calls get on
     * it.
     */
    private lateinit var pushTokenHandler: PushTokenHandler

    private fun store(): WelneniaStore = storeOver(app, preferences, Lazy { pushTokenHandler })

    private fun client(store: WelneniaStore) = apiClientOver(store, app, server)

    @After
    fun stop() = server.stop()

    @Test
    fun theConfigAndAProfileComeFromTheStandIn() {
        val client = client(store())
        val config = runBlocking { client.create(ConfigApi::class.java).getClientConfig() }
        assertTrue(config is NetworkResponse.NetworkSuccess)
        val profile = runBlocking { client.create(ProfileApi::class.java).getProfile("cyra") }
        assertEquals("cyra", (profile as NetworkResponse.NetworkSuccess).body.profile.handle)
        // An unknown handle comes back as an ApiErrorResponse carrying 404, not as an exception.
        val missing = runBlocking { client.create(ProfileApi::class.java).getProfile("nobody-here") }
        assertEquals(404, (missing as NetworkResponse.ApiErrorResponse).code)
    }

    @Test
    fun a401FromAnyCallLogsTheUserOut() {
        // A token the stub server never issued makes every authorized call answer 401.
        preferences.authToken = "a-token-the-server-never-gave"
        preferences.userId = "00000000-0000-4000-8000-000000001001"
        val store = store()
        val api = client(store).create(ProfileApi::class.java)

        val response = runBlocking { api.getBalance() }

        // The 401 surfaces as a NetworkError, and the client has also cleared the token and
        // navigation in the store and the saved token in preferences.
        assertTrue(response is NetworkResponse.NetworkError)
        assertNull(store.state.loggedAuthToken)
        assertNull(store.state.authorizedNavigation)
        assertNull(preferences.authToken)
    }

    @Test
    fun loginSendsThePushTokenOnce() {
        preferences.pushToken = "push-1"
        val store = store()
        val client = client(store)
        // Created before the login is dispatched, so the store's Lazy finds it.
        pushTokenHandler = PushTokenHandler(preferences, store, client.create(PushTokenApi::class.java))
        val ada = server.store.findProfile("ada")!!["uuid"] as String
        val profile = runBlocking { client.create(ProfileApi::class.java).getProfile("ada") }
        // A verified session for ada on the stub server yields a token its authorized calls
        // accept.
        val token = server.store.newSession(ada, verified = true)

        store.dispatch(ApplyLoggedInState(token, (profile as NetworkResponse.NetworkSuccess).body.profile))

        // Polls for up to 30 seconds, running the main looper every 20 ms, because the token
        // upload only finishes after the dispatch returns.
        val end = System.currentTimeMillis() + 30_000
        while (preferences.mostRecentPushTokenSentToBackend == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("push-1", preferences.mostRecentPushTokenSentToBackend)
        // The stub server's tokens for ada are exactly push-1, with no other entry.
        assertEquals(setOf("push-1"), server.store.pushTokens[ada]!!.keys)
    }
}
