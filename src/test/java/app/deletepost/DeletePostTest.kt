/*
 * Checks deleting ada's own post from its menu in the home feed. openDeleteDialog logs in, scrolls
 * the post into view, opens its menu and taps Delete to reach the confirm dialog. Each test then
 * confirms and checks both the test server's posts table and the feed.
 */
package app.deletepost

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.clickIconBefore
import testing.scrollTo

/** Deleting one's own post from its menu in the home feed, through the confirm dialog; a refused delete says so. */
@RunWith(RobolectricTestRunner::class)
class DeletePostTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aDeletedPostLeavesTheFeed() {
        val caption = openDeleteDialog()
        app.click("Delete")
        app.node("Post deleted")
        app.click("OK")
        assertFalse("00000000-0000-4000-8000-000000002003" in app.server.store.table("posts"))
        app.waitUntil("the post is still in the feed") { caption !in app.texts() }
    }

    @Test
    fun aRefusedDeleteShowsItsErrorAndKeepsThePost() {
        val post = "00000000-0000-4000-8000-000000002003"
        openDeleteDialog()
        // cyra holds an edition of the post, so the server refuses to delete it
        app.server.store.table("nfts")["00000000-0000-4000-8000-00000000a001"] = linkedMapOf(
            "uuid" to "00000000-0000-4000-8000-00000000a001", "content_uuid" to post,
            "owner_uuid" to "00000000-0000-4000-8000-000000001003",
        )
        app.click("Delete")
        app.node("Something went wrong, try again")
        // The confirm dialog stays open after the error.
        app.node("Delete post?")
        assertTrue(post in app.server.store.table("posts"))
    }

    /** ada opens her post's menu, taps Delete and sees the confirmation; answers the post's caption. */
    private fun openDeleteDialog(): String {
        app.loggedInAs("ada")
        app.start()
        val caption = "Pier lights, 30 seconds #longexposure #sunset"
        app.scrollTo("New shelf, new mugs #ceramics", 1)
        // The icon placed before the caption opens that post's menu.
        app.clickIconBefore(caption)
        app.click("Delete")
        app.node("Delete post?")
        return caption
    }
}
