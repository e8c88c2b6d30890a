/*
 * Drives a post's comments screen in the running app. Comments are added directly to the server's
 * comments table, the app is started as ada, and the screen is opened by tapping the post's
 * comment count. One test replies with a mention and checks the stored body and mentions. The
 * other deletes an own comment from a long-press menu, which needs a finger held down for real
 * time.
 */
package app.comments

import android.os.SystemClock
import android.view.MotionEvent
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.shows
import testing.clickIconAfter
import testing.touch

/** A post's comments, opened from its comment button in the home feed: reading, replying with a mention */
@RunWith(RobolectricTestRunner::class)
class CommentsScreenTest {
    private val app = RunningApp()
    private val post = "00000000-0000-4000-8000-000000002004"
    private val comments = app.server.store.table("comments")
    private val cyra = app.server.store.findProfile("cyra")!!["uuid"] as String

    @After
    fun stop() = app.stop()

    private fun commentBy(profile: String, uuid: String, body: String) {
        comments[uuid] = linkedMapOf("uuid" to uuid, "post_uuid" to post, "commenter_uuid" to profile,
            "published_at" to "2024-05-05T10:00:00Z", "body" to body, "mentions" to emptyList<Any>())
    }

    @Test
    fun commentsAreReadAndAReplyWithAMentionIsAdded() {
        val ada = app.loggedInAs("ada")
        commentBy(cyra, "00000000-0000-4000-8000-00000000c001", "Those greens!")
        app.start()
        // the prompt to set up 2FA first, whose sheet would take the touches
        app.click("Later")
        // "1" is the post's comment count, since exactly one comment is seeded.
        app.click("1")
        app.shows("Those greens!")
        app.touch("Reply")
        app.shows("@cyra ")
        app.type(0, "@cyra thank you!")
        app.clickIconAfter("@cyra thank you!")
        app.waitUntil("no reply at the stand-in") { comments.values.any { it["body"] == "@cyra thank you!" && it["commenter_uuid"] == ada } }
        // The reply is the only comment by ada in this test, so the first match is the reply.
        val reply = comments.values.first { it["commenter_uuid"] == ada }
        // Each stored mention is a map holding profile_uuid, so the handle typed in the text must
        // have been turned into cyra's uuid.
        assertTrue((reply["mentions"] as List<*>).any { (it as Map<*, *>)["profile_uuid"] == cyra })
        app.shows("Add a comment")
        app.shows("@cyra thank you!")
    }

    @Test
    fun anOwnCommentIsDeletedFromItsLongPressMenu() {
        val ada = app.loggedInAs("ada")
        commentBy(ada, "00000000-0000-4000-8000-00000000c002", "Too hasty, sorry")
        app.start()
        app.click("Later")
        app.click("1")
        // on the author's name: the comment's text takes its own taps (mentions)
        app.longPress("ada")
        app.click("Delete Comment")
        app.waitUntil("the comment is at the stand-in") { synchronized(app.server.store) { "00000000-0000-4000-8000-00000000c002" !in comments } }
        app.waitUntil("the comment is still shown") { "Too hasty, sorry" !in app.texts() }
    }

    /** Holds a finger on [text]: the long-press timeout runs on a real clock, so real time passes too. */
    private fun RunningApp.longPress(text: String) {
        val at = node(text).boundsInWindow.center
        val view = activity.window.decorView
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        // Twenty rounds of idling plus 50 ms sleeps hold the finger down for at least one second
        // of real time, longer than the usual long-press timeout.
        repeat(20) {
            idle()
            Thread.sleep(50)
        }
        // The up event keeps the down time as its gesture start, so both events belong to one
        // gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
        idle()
    }
}
