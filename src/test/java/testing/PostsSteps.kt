/*
 * Finds controls by their position relative to a text in the tree-ordered list of visible
 * semantics nodes. They are driven through semantics actions or, for pointer-input controls,
 * through real touch events. Each step first waits for its text with node or shows, so the node
 * list is read only once the screen has it. Each tap ends with idle so its result is laid out.
 */
package testing

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import app.ui.toolbar.composeRoot
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Plain and editable text together, so a text field's content also counts as its text.
 */
private fun SemanticsNode.texts() =
    config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

private fun RunningApp.shownNodes() = nodes()

private fun RunningApp.tap(node: SemanticsNode) {
    node.config[SemanticsActions.OnClick].action!!.invoke()
    idle()
}

/** Taps the icon (a control without text) shown last before [text]: a post's menu (three dots) before its caption. */
fun RunningApp.clickIconBefore(text: String) {
    node(text)
    val all = shownNodes()
    // Searches the nodes before the first one holding the text from the end, for the nearest
    // clickable with no text of its own. If the text is in the very first node, the sublist is
    // empty and last throws.
    tap(all.subList(0, all.indexOfFirst { text in it.texts() }).last { SemanticsActions.OnClick in it.config && it.texts().isEmpty() })
}

/** Taps the icon (a control without text) shown first after [text]: a send button after its text field. */
fun RunningApp.clickIconAfter(text: String) {
    node(text)
    val all = shownNodes()
    // Drops everything up to and including the text's node, then takes the first clickable with no
    // text.
    tap(all.drop(all.indexOfFirst { text in it.texts() } + 1).first { SemanticsActions.OnClick in it.config && it.texts().isEmpty() })
}

/** Scrolls the list (or pager) that shows [text] to its item [index], as a swipe would. */
fun RunningApp.scrollTo(text: String, index: Int) {
    node(text)
    // Walks up from the text's node through its parents to the first that can scroll to an index,
    // which is the list or pager holding it.
    val list = generateSequence(shownNodes().first { text in it.texts() }) { it.parent }.first { SemanticsActions.ScrollToIndex in it.config }
    list.config[SemanticsActions.ScrollToIndex].action!!.invoke(index)
    idle()
}

/** Touches [text] with a finger for [holdMillis], for a control that takes its taps through pointer input. */
fun RunningApp.touch(text: String, holdMillis: Long = 50) {
    shows(text)
    // The center of the node's bounds in window coordinates, where both touch events land.
    val at = node(text).boundsInWindow.center
    val view = activity.window.decorView
    val down = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
    // One 50 ms step per 50 ms held, by integer division: the default 50 gives one step, 120 gives
    // two. Each step lays out so pointer handlers see the current frame.
    repeat((holdMillis / 50).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        composeRoot(view).measureAndLayoutForTest()
    }
    // UP keeps DOWN's time as its down time, so the two events form one gesture.
    view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
    idle()
}

/** Waits until [text] is shown (idle() lays out what changed). */
fun RunningApp.shows(text: String) = node(text)
