package app.profile

import android.app.Application
import api.client.ApiClient
import api.client.MoshiProvider
import app.api.FollowApi
import app.api.ProfileApi
import app.injection.AppStateMiddleware
import app.injection.RefreshAction
import app.injection.TitleProvider
import app.injection.UserAgent
import app.state2.AppPreferences
import app.state2.InitialStateLoader
import app.state2.PreferencesStore
import app.state2.StateListener
import app.state2.WelneniaStore
import app.tracking.AppsFlyerWrapper
import app.ui.common.Resource
import app.util.ResourceProvider
import arrow.core.Either
import dagger.Lazy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import notifications.PushTokenHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

/** Following from a profile, with the thunks AppComponent builds, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class FollowTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()
    private val ada = server.store.findProfile("ada")!!["uuid"] as String
    private val cyra = server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = server.stop()

    @Test
    fun followThenUnfollowIsStoredAndCounted() = runBlocking {
        preferences.authToken = server.store.newSession(ada, verified = true)
        preferences.userId = ada
        val analytics = ResourceProvider()
        val loader = InitialStateLoader(preferences, object : StateListener {
            override fun onChanged() {}
        }, analytics, app.resources)
        val store = WelneniaStore(loader, AppStateMiddleware(preferences, Lazy<PushTokenHandler> { error("no login") }, AppsFlyerWrapper(app), analytics))
        val client = ApiClient(TitleProvider(store), RefreshAction(store), server.baseUrl, MoshiProvider.moshiBuilder, UserAgent(app, UserAgent.Params()), null, null)
        val profiles = ProfileFetcher(store, client.create(ProfileApi::class.java))
        profiles.fetchProfile(ProfileFetcher.Request(Either.Left(ada), true)).last()
        profiles.fetchProfile(ProfileFetcher.Request(Either.Left(cyra), true)).last()
        val followees = store.state.loggedUser!!.followeeCount ?: 0

        assertTrue(FollowThunk(store, client.create(FollowApi::class.java)).run(cyra).last() is Resource.Fetched)
        assertTrue(ada to cyra in server.store.follows)
        assertTrue(store.state.loggedUser!!.followees!!.any { it.uuid == cyra })
        assertEquals(followees + 1, store.state.loggedUser!!.followeeCount)

        assertTrue(UnfollowThunk(store, client.create(FollowApi::class.java)).run(cyra).last() is Resource.Fetched)
        assertFalse(ada to cyra in server.store.follows)
        assertFalse(store.state.loggedUser!!.followees!!.any { it.uuid == cyra })
    }
}
