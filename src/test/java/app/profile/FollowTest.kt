/*
 * Tests FollowThunk and UnfollowThunk without the activity. It builds the store and API client
 * over a locally started server, with the session written to preferences before the store is
 * created. Both profiles are fetched first so the store has the logged-in user to update. Each
 * thunk's flow must end in Resource.Fetched, and the server's follows set and the store's followee
 * list must both change. Following must also raise the followee count by one.
 */
package app.profile

import android.app.Application
import app.api.FollowApi
import app.api.ProfileApi
import app.state2.AppPreferences
import app.state2.PreferencesStore
import app.ui.common.Resource
import arrow.core.Either
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import testing.apiClientOver
import testing.storeOver
import testing.storeSessionOf

/** Following from a profile, with the thunks AppComponent builds, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FollowTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    /**
     * Started as the test instance is built, and stopped after each test.
     */
    private val server = StubServer().start()
    private val ada = server.store.findProfile("ada")!!["uuid"] as String
    private val cyra = server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = server.stop()

    @Test
    fun followThenUnfollowIsStoredAndCounted() = runBlocking {
        server.storeSessionOf("ada", preferences)
        val store = storeOver(app, preferences)
        val client = apiClientOver(store, app, server)
        val profiles = ProfileFetcher(store, client.create(ProfileApi::class.java))
        // .last() collects the flow to its final emission, so the profile is stored before the
        // next step.
        profiles.fetchProfile(ProfileFetcher.Request(Either.Left(ada), true)).last()
        profiles.fetchProfile(ProfileFetcher.Request(Either.Left(cyra), true)).last()
        // Baseline before following; a missing count is treated as 0, so the expected value
        // becomes 1.
        val followees = store.state.loggedUser!!.followeeCount ?: 0

        assertTrue(FollowThunk(store, client.create(FollowApi::class.java)).run(cyra).last() is Resource.Fetched)
        // The server records follows as (follower, followee) pairs.
        assertTrue(ada to cyra in server.store.follows)
        assertTrue(store.state.loggedUser!!.followees!!.any { it.uuid == cyra })
        assertEquals(followees + 1, store.state.loggedUser!!.followeeCount)

        assertTrue(UnfollowThunk(store, client.create(FollowApi::class.java)).run(cyra).last() is Resource.Fetched)
        assertFalse(ada to cyra in server.store.follows)
        assertFalse(store.state.loggedUser!!.followees!!.any { it.uuid == cyra })
    }
}
