/*
 * Composes confirmAlert in a bare activity and reads its texts from the dialog window's own
 * Compose root. It invokes the confirm and cancel click actions directly, checking that each calls
 * its own handler, in that order.
 */
package ui.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import app.ui.toolbar.composeRoot
import app.ui.toolbar.node
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlertDialogTest {

    @Test
    fun confirmAlertShowsItsTextsAndEachButtonCallsItsHandler() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        activity.setContent {
            confirmAlert("Yes", { calls += "yes" }, { calls += "dismiss" }, "Are you sure?", "The sale starts at once.")
        }
        shadowOf(Looper.getMainLooper()).idle()
        // The alert lives in a separate dialog window, so its root is found through the latest
        // shown dialog, not through the activity.
        val root = composeRoot(ShadowDialog.getLatestDialog().window!!.decorView)
        root.node("Are you sure?")
        root.node("The sale starts at once.")

        root.node("Yes").config[SemanticsActions.OnClick].action!!.invoke()
        // The Cancel label is not among the arguments passed in; here it calls the second handler.
        root.node("Cancel").config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("yes", "dismiss"), calls)
    }
}
