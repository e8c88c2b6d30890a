package app.feed2

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** Following a post's author from the post's header in the home feed; one's own post has no toggle. */
@RunWith(RobolectricTestRunner::class)
class FollowFromPostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun unfollowThenFollowTheAuthorOfAPost() {
        val ada = app.loggedInAs("ada")
        val bo = app.server.store.findProfile("bo.makes")!!["uuid"] as String
        app.start()
        app.node("New shelf, new mugs #ceramics")
        // Profiles fetched at the start would bring the follow back if they answered after the unfollow.
        app.waitUntil("ada's and bo's profiles not fetched") {
            val profiles = app.activity.store.state.appData.profiles
            profiles[ada]?.isFullyFetched == true && profiles[bo]?.followers?.any { it.uuid == ada } == true
        }
        app.click(" · Unfollow")
        app.waitUntil("the unfollow did not reach the server") { ada to bo !in app.server.store.follows }
        app.click(" · Follow")
        app.waitUntil("the follow did not reach the server") { ada to bo in app.server.store.follows }
        app.node(" · Unfollow")

        app.swipeUp("New shelf, new mugs #ceramics")
        app.node("Pier lights, 30 seconds #longexposure #sunset")
        app.waitUntil("ada's own post offers to follow her") { " · Follow" !in app.texts() }
    }
}
