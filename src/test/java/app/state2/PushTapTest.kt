/*
 * Builds a PushNotificationsHandler directly, without an activity, and checks where push events
 * navigate. handler() stores a signed-in session, builds a store and an API client over the
 * running test server, and gives the handler fetchers for profiles, posts and comments. top()
 * reads the last route of the current path through pathLens. waitForTop polls it because the
 * handler's fetches answer asynchronously.
 */
package app.state2

import android.app.Application
import app.api.CommentApi
import app.api.PostApi
import app.api.ProfileApi
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.profile.ProfileFetcher
import app.ui.common.FetchPostThunk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import testing.apiClientOver
import testing.storeOver
import testing.storeSessionOf

/** A tapped push notification, handled as MainActivity's injected PushNotificationsHandler does, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushTapTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    /**
     * Started when the test class is built; stop() shuts it down after each test.
     */
    private val server = StubServer().start()

    private fun handler(): PushNotificationsHandler {
        // Writes the session into preferences before the store and client are built over them.
        server.storeSessionOf("cyra", preferences)
        val store = storeOver(app, preferences)
        val client = apiClientOver(store, app, server)
        return PushNotificationsHandler(
            store,
            ProfileFetcher(store, client.create(ProfileApi::class.java)),
            FetchPostThunk(store, client.create(PostApi::class.java)),
            FetchCommentsThunk(store, client.create(CommentApi::class.java)),
        )
    }

    private fun PushNotificationsHandler.top(): Route {
        val navigation = store.state.authorizedNavigation!!
        // pathLens picks the current path out of the navigation state, and its last route is the
        // one on top.
        return navigation.pathLens.get(navigation).last()
    }

    private fun PushNotificationsHandler.waitForTop(route: Route) {
        // Polls every 20 ms for up to 5 s and then asserts, so a timeout reports the actual top
        // route.
        val end = System.currentTimeMillis() + 5_000
        while (top() != route && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(route, top())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun aLikeOpensThePostAndAFollowOpensTheFollower() {
        val handler = handler()
        handler.handleEvent(LikedPost("00000000-0000-4000-8000-000000002001"))
        handler.waitForTop(Route.LanvaVikItem(4, "00000000-0000-4000-8000-000000002001"))

        // The follower's uuid is read from the server's store to build the expected profile route.
        val ada = server.store.findProfile("ada")!!["uuid"] as String
        handler.handleEvent(FollowedYou(ada))
        handler.waitForTop(Route.Profile(ProfileIdentifier.ById(ada)))
    }
}
