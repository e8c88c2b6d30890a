/*
 * Uses dov, a profile whose sign-up stopped before the picture step, and expects that step before
 * the four main tabs, both when already logged in and when signing in through the form. Skipping
 * the step must still leave dov logged in, and the first test also checks that the stub server
 * recorded the skip.
 */
package app.injection

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** A signed-in profile that sign-up left without a picture is sent back into sign-up at that step. */
@RunWith(RobolectricTestRunner::class)
class IncompleteProfileTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun theMissingPictureIsAskedBeforeTheTabs() {
        val dov = app.loggedInAs("dov")
        app.start()
        app.node("Choose Your Profile Picture")
        app.click("SKIP")
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        assertEquals(dov, app.activity.store.state.loggedUserId)
        assertEquals(true, app.server.store.table("profiles").getValue(dov)["avatar_skipped"])
    }

    @Test
    fun signingInThroughTheFormAlsoAsksForTheMissingPicture() {
        val dov = app.server.store.findProfile("dov")!!["uuid"] as String
        app.start()
        // loggedInAs is not called, so the app starts signed out and dov signs in through the
        // form.
        app.signIn("dov", "unfinished-1")
        app.node("Choose Your Profile Picture")
        app.click("SKIP")
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        assertEquals(dov, app.activity.store.state.loggedUserId)
    }
}
