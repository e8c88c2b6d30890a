/*
 * Swipes the home feed's vertical pager page by page until a post that only a later timeline page
 * holds appears. swipeUp finds the innermost vertically scrollable node whose subtree shows the
 * given text. It scrolls that node by one viewport length, which moves the pager exactly one page.
 */
package app.feed2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ui.toolbar.composeRoot
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The home feed: the timeline of ada and those she follows, one page after another. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun swipingThroughTheTimelineLoadsItsNextPage() {
        app.loggedInAs("ada")
        app.start()
        app.node("New shelf, new mugs #ceramics")
        app.swipeUp("New shelf, new mugs #ceramics")
        app.swipeUp("Pier lights, 30 seconds #longexposure #sunset")
        app.swipeUp("Glaze tests, round two #ceramics")
        // This post is reached only after three swipes, so it shows that the next page was
        // fetched.
        app.node("Harbour at dusk #sunset")
    }
}

/** Swipes the vertical pager that shows [shown] on to its next page. */
internal fun RunningApp.swipeUp(shown: String) {
    // Fails early if the text is not shown, before the tree is searched.
    node(shown)
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    // all() lists each node before its children, so last picks the deepest matching scroller, the
    // pager itself rather than an outer one.
    val pager = composeRoot(activity.window.decorView).semanticsOwner.rootSemanticsNode.all().last { node ->
        SemanticsProperties.VerticalScrollAxisRange in node.config &&
            node.all().any { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == shown } }
    }
    // GetScrollViewportLength fills the list with one value, the pager's visible height.
    val height = mutableListOf<Float>().also { pager.config[SemanticsActions.GetScrollViewportLength].action!!.invoke(it) }.single()
    // Scrolling by one full viewport advances the pager by exactly one page.
    pager.config[SemanticsActions.ScrollBy].action!!.invoke(0f, height)
    idle()
}
