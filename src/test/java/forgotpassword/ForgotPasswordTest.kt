/*
 * Walks from the landing screen to the forgot-password form, types an email into the first text
 * field and sends it, then checks the toast text and that the stub server recorded exactly that
 * one reset request.
 */
package forgotpassword

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.RunningApp

/** "Forgot Password?" on the login screen sends a reset link to the typed email. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aResetLinkIsRequestedForTheEmail() {
        app.start()
        app.click("Already a user? Sign In")
        app.click("Forgot Password?")
        app.type(0, "cyra@example.com")
        app.click("SEND REQUEST")
        // The toast is polled because the answer arrives off the main thread; the server list is
        // checked after, once the toast shows the request finished.
        app.waitUntil("no toast") { ShadowToast.getTextOfLatestToast() == "Password reset link has been sent to cyra@example.com." }
        assertEquals(listOf("cyra@example.com"), app.server.store.resetRequests)
    }
}
