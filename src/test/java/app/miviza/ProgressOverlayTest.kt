/*
 * Edits the logged-in user's full name through its text field's SetText action. Save is pressed
 * while the server store's lock is held, so the request blocks and the spinner must be visible.
 * Once the lock is released, the spinner must go away, and the profiles table must hold the new
 * name.
 */
package app.miviza

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.inbox.see
import app.inbox.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The progress overlay covers a screen while its work is on the way to the server. */
@RunWith(RobolectricTestRunner::class)
class ProgressOverlayTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /**
     * Any node with a progress range counts as the spinner, whatever its position or value.
     */
    private fun spinnerShown() = app.nodes().any { SemanticsProperties.ProgressBarRangeInfo in it.config }

    @Test
    fun savingTheProfileShowsTheOverlayUntilTheServerAnswers() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.tap("Profile")
        app.see("Ada Lane")
        app.tap("Edit")
        app.see("Edit Profile")
        val name = app.nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == "Ada Lane" }
        // Replaces the whole field through the semantics action rather than typing key by key.
        name.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ada Byron"))
        app.idle()
        // Checked before saving, so a spinner seen later can only come from the save.
        assertFalse(spinnerShown())
        // the stand-in answers one call at a time under its store's lock: held, the save waits for its answer
        synchronized(app.server.store) {
            app.click("Save")
            app.waitUntil("no progress overlay while saving") { spinnerShown() }
        }
        app.waitUntil("the overlay stays after the answer") { !spinnerShown() }
        assertEquals("Ada Byron", app.server.store.table("profiles").getValue(ada)["full_name"])
    }
}
