/*
 * Checks that LocalDrawer's sheet moves on screen and off again purely from its visible state,
 * even though the second argument always answers false. Placement is judged by the top edge of the
 * sheet text against the root's height, where at or below it means off screen.
 */
package drawer

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.ui.toolbar.composeRoot
import app.ui.toolbar.node
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocalDrawerTest {

    @Test
    fun sheetFollowsIsVisibleEvenWhenEveryUserMoveIsRefused() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A Compose state, so assigning it later recomposes the content.
        var visible by mutableStateOf(false)
        activity.setContent {
            LocalDrawer(visible, { false }, { Text("Sheet") }) { Text("Body") }
        }
        val looper = shadowOf(Looper.getMainLooper())
        // A second of looper time lets the first composition settle before bounds are read.
        looper.idleFor(Duration.ofSeconds(1))
        val root = composeRoot(activity.window.decorView)
        val height = root.semanticsOwner.rootSemanticsNode.boundsInRoot.height
        assertTrue(root.node("Sheet").boundsInRoot.top >= height)

        visible = true
        // Two seconds of looper time cover the sheet's move in; the hide below gets the same.
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(root.node("Sheet").boundsInRoot.top < height)

        visible = false
        looper.idleFor(Duration.ofSeconds(2))
        assertTrue(root.node("Sheet").boundsInRoot.top >= height)
    }
}
