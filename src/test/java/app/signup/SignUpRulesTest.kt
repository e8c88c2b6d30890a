/*
 * Walks the email sign-up once, giving each stage input that the app itself refuses, then input
 * the server refuses, then good input. stage waits for a stage's title, types into the first field
 * and taps NEXT. refused also idles four times and asserts that the stage is still showing with no
 * error.
 */
package app.signup

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The sign-up's rules: a handle of 4 or more, an email with an @ and a password of 8 or more pass here; the server refuses taken, invalid and weak ones. */
@RunWith(RobolectricTestRunner::class)
class SignUpRulesTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun RunningApp.stage(title: String, value: String) {
        node(title)
        type(0, value)
        click("NEXT")
    }

    /** Input the rules refuse on this side is sent nowhere: after a while the stage and its message stay. */
    private fun RunningApp.refused(title: String, value: String) {
        stage(title, value)
        repeat(4) { idle() }
        // Server refusals show a message ending in a period, such as "Already taken.", or the
        // general error, and neither may appear. The current screen texts serve as the failure
        // message.
        assertTrue(texts().toString(), title in texts() && texts().none { it == "Something went wrong, try again" || it.endsWith(".") })
    }

    @Test
    fun eachStageKeepsInputTheRulesRefuse() {
        app.start()
        app.click("Sign up with email")
        // Three characters, one short of the four the handle needs.
        app.refused("Choose Your Username", "dar")
        app.stage("Choose Your Username", "cyra")
        app.node("Already taken.")
        // The space makes the server call the handle invalid.
        app.stage("Choose Your Username", "dara k")
        app.node("Invalid. Only letters, numbers, dots (.) and underscores (_) are allowed.")
        app.stage("Choose Your Username", "dara.k")

        // No @, so the email never leaves the app.
        app.refused("Enter Your Email", "dara.example.com")
        app.stage("Enter Your Email", "ada@example.com")
        app.node("Already taken.")
        app.stage("Enter Your Email", "dara@example.com")

        // Seven characters, one short of eight.
        app.refused("Choose Your Password", "short-1")
        // Long enough, yet the server calls it weak; the same text in lower case is accepted next.
        app.stage("Choose Your Password", "QUIET-HARBOUR")
        app.node("This password is too weak.")
        app.stage("Choose Your Password", "quiet-harbour")
        app.node("Choose Your Profile Picture")
    }
}
