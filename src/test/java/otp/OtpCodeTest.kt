/*
 * Signs in by email into an account the stub server protects with a time-based code. A code sure
 * to be wrong is typed first, and the error and the absent logged user are checked. Then the
 * current code, computed from the account's shared secret, is typed and the tab bar is awaited.
 */
package otp

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubStore
import testing.RunningApp

/** Logging in by email into an account with 2FA asks for the 6-digit code: a wrong one is refused, the right one opens the app. */
@RunWith(RobolectricTestRunner::class)
class OtpCodeTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    /** Empties the six digit fields, then types [code] into them. */
    private fun RunningApp.typeCode(code: String) {
        (5 downTo 0).forEach { type(it, "") }
        // Every field is cleared first, so a code typed after a rejected one starts from empty
        // fields.
        code.forEachIndexed { index, digit -> type(index, digit.toString()) }
    }

    @Test
    fun theRightPasswordThenTheRightCodeOpenTheTabs() {
        app.start()
        app.signIn("bo@example.com", "kiln-and-clay")
        app.node("Enter 2FA Code")
        val code = StubStore.totp("bo-shared-secret")
        // Picks a code that differs from the valid one: if the valid code is 000000, 111111 is
        // typed instead.
        app.typeCode(if (code == "000000") "111111" else "000000")
        app.node("wrong code")
        assertNull(app.activity.store.state.loggedUserId)

        app.typeCode(code)
        app.waitUntil("no tabs") { app.texts().containsAll(listOf("Home", "Explore", "Inbox", "Profile")) }
        assertEquals("00000000-0000-4000-8000-000000001002", app.activity.store.state.loggedUserId)
    }
}
