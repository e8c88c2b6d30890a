/*
 * Unfollows and refollows a post's author from the post header in the home feed. Each step is
 * checked against the follows set in the server's store. The test then swipes to the logged-in
 * user's own post, which must offer no toggle. Before the first click it waits for every startup
 * fetch that carries follower data, so that no late answer can undo the toggle.
 */
package app.feed2

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.PAGE_SIZE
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
        val posts = app.server.store.timeline().size
        app.start()
        app.node("New shelf, new mugs #ceramics")
        // Profiles fetched at the start (ada's own, the home timeline's and discover's pages, which carry
        // bo's followers) would bring the follow back if they answered after the unfollow.
        app.waitUntil("ada's profile, the home timeline or discover's posts not fetched") {
            val state = app.activity.store.state
            val profiles = state.appData.profiles
            // The profile must be fully fetched, the author must already list the user among
            // followers, and the home listing must have reached its end.
            profiles[ada]?.isFullyFetched == true && profiles[bo]?.followers?.any { it.uuid == ada } == true &&
                state.listings.homeKeys?.isEndReached() == true && ((state.listings.exploreKeys?.currentKey ?: 1) - 1) * PAGE_SIZE >= posts
        }
        // The toggle's text begins with " · " because it follows the author in the header.
        app.click(" · Unfollow")
        app.waitUntil("the unfollow did not reach the server") { ada to bo !in app.server.store.follows }
        app.click(" · Follow")
        app.waitUntil("the follow did not reach the server") { ada to bo in app.server.store.follows }
        // After the follow reaches the server, the header offers Unfollow again.
        app.node(" · Unfollow")

        app.swipeUp("New shelf, new mugs #ceramics")
        app.node("Pier lights, 30 seconds #longexposure #sunset")
        // Polled, because the header text may change only after the swipe settles.
        app.waitUntil("ada's own post offers to follow her") { " · Follow" !in app.texts() }
    }
}
