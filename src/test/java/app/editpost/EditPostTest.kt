/*
 * Opens the editor of the logged-in user's post from its menu in the home feed, replaces the
 * caption, types a tag and publishes. It then checks three things: the server row has the new
 * caption, the new tag comes after the existing tags in order, and the editor closes while the
 * feed shows the new caption.
 */
package app.editpost

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.clickIconBefore
import testing.scrollTo

/** Editing one's own post's caption and tags from its menu in the home feed. */
@RunWith(RobolectricTestRunner::class)
class EditPostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun anEditedCaptionIsStoredAndShown() {
        app.loggedInAs("ada")
        app.start()
        app.scrollTo("New shelf, new mugs #ceramics", 1)
        app.clickIconBefore("Pier lights, 30 seconds #longexposure #sunset")
        app.click("Edit")
        app.node("Edit Publication")
        app.type(0, "Pier lights, one minute")
        // Typed into the second field with a trailing space; the assertion below expects just
        // "pier", appended after the two existing tags.
        app.type(1, "pier ")
        app.click("Publish")
        val post = app.server.store.table("posts")["00000000-0000-4000-8000-000000002003"]!!
        app.waitUntil("no edit at the stand-in") { post["description"] == "Pier lights, one minute" }
        assertEquals(listOf("longexposure", "sunset", "pier"), post["tags"])
        // Waiting for the editor's title to go makes sure the caption found next is the one in the
        // feed, not the one still in the edit field.
        app.waitUntil("the editor is still open") { "Edit Publication" !in app.texts() }
        app.node("Pier lights, one minute")
    }
}
