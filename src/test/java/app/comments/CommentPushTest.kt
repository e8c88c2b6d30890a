/*
 * Checks that tapping a comment notification opens that comment in the already running activity. A
 * comment by another profile on ada's post is seeded on the server, and the app is started. An
 * intent carrying the push fields as string extras is then delivered through onNewIntent. The test
 * passes once the comment's body is shown, which requires that the extras led to the post's
 * comments.
 */
package app.comments

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import com.welnenia.MainActivity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.shows

/** Tapping the push notification of a comment on one's post opens the post's comments. */
@RunWith(RobolectricTestRunner::class)
class CommentPushTest {
    private val app = RunningApp()
    private val post = "00000000-0000-4000-8000-000000002003"
    private val bo = app.server.store.findProfile("bo.makes")!!["uuid"] as String

    @After
    fun stop() = app.stop()

    @Test
    fun theTapOpensTheCommentsOfThePost() {
        val ada = app.loggedInAs("ada")
        app.server.store.table("comments")["00000000-0000-4000-8000-00000000c003"] = linkedMapOf("uuid" to "00000000-0000-4000-8000-00000000c003",
            "post_uuid" to post, "commenter_uuid" to bo, "published_at" to "2024-05-05T10:00:00Z", "body" to "How long was the exposure?", "mentions" to emptyList<Any>())
        app.start()
        // the intent WelneniaFirebaseMessagingService gives the notification: MainActivity with the push data as extras
        val tap = Intent(app.activity, MainActivity::class.java).putExtra("uuid", "00000000-0000-4000-8000-000000007003")
            .putExtra("time", "2024-05-05T10:00:00Z").putExtra("event", "comment.post").putExtra("recipient", ada).putExtra("actor", bo)
            .putExtra("content_owner", ada).putExtra("post", post).putExtra("comment", "00000000-0000-4000-8000-00000000c003")
        // The intent is delivered as a new intent to the existing activity rather than as a fresh
        // launch, as happens on a tap while the app is open.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(app.activity, tap)
        app.shows("How long was the exposure?")
    }
}
