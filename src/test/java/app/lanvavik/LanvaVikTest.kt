/*
 * Opens the post pager from several contexts and checks the posts it shows, either by navigating
 * to a LanvaVikItem route through the store or by tapping a discover tile. shownRouteOrNull reads
 * the last route of the authorized navigation path. tapTile finds grid tiles by their shape rather
 * than their text and taps one only once the grid has stopped moving.
 */
package app.lanvavik

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.feed2.swipeUp
import app.navigation.routes.Route
import app.state2.NavigateTo
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.tap

/** The full-screen pager over the posts of a context: a profile's posts, its featured posts, the discover grid, a notification. */
@RunWith(RobolectricTestRunner::class)
class LanvaVikTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun swipingFromAProfilesPostShowsItsNextPost() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.tap("Profile")
        // Waits for at least two recent posts in the store, enough to swipe from one to the next.
        app.waitUntil("no recent posts of ada") { app.activity.store.state.appData.profiles[ada]?.recentPosts.orEmpty().size >= 2 }
        app.activity.store.dispatch(NavigateTo(Route.LanvaVikItem(1, "00000000-0000-4000-8000-000000002003")))
        app.swipeUp("Pier lights, 30 seconds #longexposure #sunset")
        app.node("Harbour at dusk #sunset")
    }

    @Test
    fun aFeaturedPostOpensAmongTheProfilesFeaturedPosts() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.tap("Profile")
        app.waitUntil("no featured content of ada") { app.activity.store.state.appData.profiles[ada]?.featuredContent.orEmpty().isNotEmpty() }
        app.activity.store.dispatch(NavigateTo(Route.LanvaVikItem(2, "00000000-0000-4000-8000-000000002001")))
        app.node("Harbour at dusk #sunset")
    }

    @Test
    fun aDiscoverTileOpensThePagerOverTheDiscoverPosts() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Explore")
        app.waitUntil("no discover posts") { app.activity.store.state.listings.exploreItems.isNotEmpty() }
        app.tapTile(0)
        // The discover tap is checked by the route's feedItemType, since the shown post alone does
        // not tell which list the pager walks.
        app.waitUntil("no post pager") { (app.shownRouteOrNull() as? Route.LanvaVikItem)?.feedItemType == 3 }
        val first = app.activity.store.state.listings.exploreItems.first()
        // The pager opens on the first discover post, so its description must show; the !! fails
        // if that post is not loaded.
        app.node(app.activity.store.state.appData.posts[first]!!.description)
    }

    @Test
    fun aLikeNotificationOpensTheLikedPost() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Inbox")
        app.tap("Notifications")
        app.tap("liked your post")
        app.node("Harbour at dusk #sunset")
    }
}

/**
 * The !! fails the test when there is no authorized navigation, and an empty path gives null.
 */
internal fun RunningApp.shownRouteOrNull(): Route? =
    activity.store.state.authorizedNavigation!!.let { it.pathLens.get(it) }.lastOrNull()

/** Taps the [index]th tile of the grid on screen: a control without text wider than a third of the screen. */
internal fun RunningApp.tapTile(index: Int) {
    // Waits until the grid holds still: while a screen slides in, the tiles pass by.
    waitUntil("no tile $index") {
        // Compares the tiles' bounds across one idle pass; the grid counts as still when they are
        // unchanged and the index exists.
        val before = tiles().map { it.boundsInWindow }
        idle()
        // Example: tapTile(0) needs at least one tile whose bounds stayed the same across the
        // idle.
        before.size > index && before == tiles().map { it.boundsInWindow }
    }
    // Finds the tiles again and invokes the click action directly, then idle runs its effects.
    tiles()[index].config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/**
 * A tile is a clickable node without text that is wider than a third of the decor view: on a
 * 1080-pixel window, more than 360 pixels. Text buttons and narrow icons are thus left out.
 */
private fun RunningApp.tiles() = nodes().filter {
    SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config &&
        it.boundsInWindow.width > activity.window.decorView.width / 3
}
