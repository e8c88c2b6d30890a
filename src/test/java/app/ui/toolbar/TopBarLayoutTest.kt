/*
 * Lays out TopBarLayout in a plain ComponentActivity and checks through its semantics tree where
 * the slots sit. The start and end slots touch the edges, the middle slot is centred, and the
 * start slot's click runs. composeRoot finds the Compose root under the window's decor view. node
 * then searches that root's semantics for a given text.
 */
package app.ui.toolbar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopBarLayoutTest {

    @Test
    fun sidesSitAtTheEdgesTheTitleInTheMiddleAndTheStartCaptionClicks() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        var cancelled = 0
        activity.setContent {
            TopBarLayout(
                start = { Text("Cancel", Modifier.clickable { cancelled++ }) },
                end = { Text("Save") },
                middle = { Text("A title") },
            )
        }
        // Runs pending main-looper work so composition and layout finish before any bounds are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = composeRoot(activity.window.decorView)
        // The root node's width is the full bar width that the slot edges are measured against.
        val width = root.semanticsOwner.rootSemanticsNode.boundsInRoot.width

        val cancel = root.node("Cancel")
        val title = root.node("A title").boundsInRoot
        assertEquals(0f, cancel.boundsInRoot.left)
        assertEquals(width, root.node("Save").boundsInRoot.right)
        // The title's centre may differ from the bar's centre by up to one pixel.
        assertEquals(width / 2, (title.left + title.right) / 2, 1f)

        // Invokes the click action directly instead of sending a touch.
        cancel.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, cancelled)
    }
}

/**
 * Depth-first over the view tree: it returns the view itself if it is a Compose root, otherwise
 * the first child subtree holding one. firstNotNullOf throws when no child has one, and
 * runCatching turns a subtree's throw into null so the search moves on.
 */
fun composeRoot(view: View): ViewRootForTest =
    view as? ViewRootForTest
        ?: (0 until ((view as? ViewGroup)?.childCount ?: 0)).firstNotNullOf { i ->
            runCatching { composeRoot((view as ViewGroup).getChildAt(i)) }.getOrNull()
        }

/**
 * The merged semantics node whose text is the given text.
 */
fun ViewRootForTest.node(text: String): SemanticsNode {
    // A node is checked before its children, so the first match in depth-first order wins.
    fun find(node: SemanticsNode): SemanticsNode? =
        node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            ?: node.children.firstNotNullOfOrNull(::find)
    // Fails with the missing text named instead of a bare null error.
    return find(semanticsOwner.rootSemanticsNode).also { assertTrue("no node with text $text", it != null) }!!
}
