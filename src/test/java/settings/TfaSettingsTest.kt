/*
 * After a stored login the app shows its one-time 2FA prompt; tapping Enable must land on
 * Settings, showing the 2FA row and the account's status, each found by waiting for its text.
 */
package settings

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/** The one-time 2FA prompt after login: "Enable" opens Settings, which shows the account's 2FA status. */
@RunWith(RobolectricTestRunner::class)
class TfaSettingsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun thePromptOpensTheSettingsWithTheStatus() {
        app.loggedInAs("bo.makes")
        app.start()
        app.click("Enable")
        app.node("Two Factor Authentication")
        app.node("Enabled")
    }
}
