/*
 * Runs the signed-in app through RunningApp and works its Compose UI through semantics nodes: tab
 * stacks, feed scrolling, the Create picker, post deletion, toasts and the forced update prompt.
 * Each test signs in as ada, starts the activity and answers Later to the prompt shown at start.
 * It then compares what is on screen with the store's authorizedNavigation. clickIcon reaches
 * controls with no text of their own by their position after a known label.
 */
package app.ui.authorized

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.ui.common.ShowToastAction
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.RunningApp

/**
 * True when the node has at least one non-empty text; icons are told apart by lacking one.
 */
private fun SemanticsNode.hasText() = !config.getOrNull(SemanticsProperties.Text).isNullOrEmpty()

/** Taps the [n]th control without a text (an icon) that follows the text [after] on screen. */
internal fun RunningApp.clickIcon(after: String, n: Int) {
    // Waits for the label first so indexOfFirst finds it; if it were absent the index would be -1
    // and the search would start from the top of the list.
    node(after)
    val nodes = nodes()
    val start = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == after } == true }
    // Icons are counted in node order after the label, so n = 0 is the first tappable node without
    // text that follows it.
    val icons = nodes.drop(start + 1).filter { SemanticsActions.OnClick in it.config && !it.hasText() }
    // On failure the message lists every labelled or tappable node, with tappable ones marked
    // [tap], to show what was on screen.
    assertTrue("no icon $n after $after in " + nodes.map { (it.config.getOrNull(SemanticsProperties.Text)?.joinToString() ?: "") +
        (if (SemanticsActions.OnClick in it.config) "[tap]" else "") }.filter { it.isNotEmpty() }, icons.size > n)
    icons[n].config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** The signed-in shell: tabs, the Create button, drawers, toasts and the update prompt, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun startAsAda() {
        app.loggedInAs("ada")
        app.start()
        // Answers the prompt shown at start so the tabs can be tapped.
        app.click("Later")
    }

    /**
     * Non-null only while signed in, which every test here ensures through startAsAda.
     */
    private val navigation get() = app.activity.store.state.authorizedNavigation!!

    @Test
    fun eachTabKeepsItsStackAndReselectingGoesBackToItsRoot() {
        startAsAda()
        app.click("Explore")
        app.click("Rankings")
        app.node("24 Hours")
        // Rankings pushes LightHome onto the explore stack, whose root is LightMenu.
        assertEquals(listOf(Route.LightMenu, Route.LightHome), navigation.explorePath)

        app.click("Home")
        app.node("New shelf, new mugs #ceramics")
        assertFalse("24 Hours" in app.texts())
        // Coming back to Explore shows its pushed screen again, so each tab keeps its own stack.
        app.click("Explore")
        app.node("24 Hours")

        // Selecting the tab that is already selected pops it back to its root.
        app.click("Explore")
        app.waitUntil("explore not back at its root") { navigation.explorePath == listOf(Route.LightMenu) && "24 Hours" !in app.texts() }
        app.node("Search")
    }

    @Test
    fun reselectingHomeAtItsRootScrollsTheFeedToTheTop() {
        startAsAda()
        val first = "New shelf, new mugs #ceramics"
        app.node(first)
        val nodes = app.nodes()
        // Scrolls the first scrollable list to index 1 so the first post leaves the screen.
        nodes.first { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        app.waitUntil("the feed did not scroll") { first !in app.texts() }

        // Tapping Home while already at its root brings the first post back by scrolling, not by
        // navigating.
        app.click("Home")
        app.node(first)
    }

    @Test
    fun theCreateButtonOpensTheTypePickerAndAPickOpensTheMediaStep() {
        startAsAda()
        // The Create button is the first icon after the Explore label.
        app.clickIcon("Explore", 0)
        app.node("Regular Image or video")
        app.click("Single")
        // Picking a type closes the drawer and leaves Route.Splash as the only full-screen route.
        app.waitUntil("no media step") { navigation.fullScreenPath == listOf(Route.Splash) && !navigation.globalDrawerState.isDisplayed }
    }

    @Test
    fun aPostMenuAsksBeforeDeleting() {
        startAsAda()
        // Opens the post by deep link instead of through the feed.
        app.activity.handleDeepLink(android.net.Uri.parse("https://appsite.example/post/00000000-0000-4000-8000-000000002003"))
        app.node("Pier lights, 30 seconds #longexposure #sunset")
        app.clickIcon("ada", 0)
        // The first Delete opens a confirmation titled Delete post?; the second Delete confirms
        // it.
        app.click("Delete")
        app.node("Delete post?")
        app.click("Delete")
        app.node("Post deleted")
        // Checks the server's posts table, not only the screen.
        assertFalse("00000000-0000-4000-8000-000000002003" in app.server.store.table("posts"))
    }

    @Test
    fun aToastShowsAndGoesAfterFiveSeconds() {
        startAsAda()
        app.activity.store.dispatch(ShowToastAction("Saved to your folder"))
        app.idle()
        app.node("Saved to your folder")
        // Moves the main looper's clock on by six seconds, past the toast's five.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        app.waitUntil("the toast stays") { "Saved to your folder" !in app.texts() }
    }

    @Test
    fun anImmediateUpdateAsksWithNoWayToCancel() {
        // Set on the server before the app starts.
        app.server.store.config["client_requires_update"] = "immediately"
        startAsAda()
        app.node("Update ExampleApp")
        // The immediate form of the prompt offers no Cancel.
        assertFalse("Cancel" in app.texts())
    }
}
