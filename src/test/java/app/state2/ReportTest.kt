/*
 * Reports a post from its menu in the home feed. It then waits until the server's flags hold a
 * (viewer uuid, "post", post uuid) triple and the Thanks! toast has shown.
 */
package app.state2

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.RunningApp
import testing.clickIconBefore

/** Reporting a post from its menu in the home feed. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aReportedPostIsRecordedAndThanked() {
        // loggedInAs returns the reporter's uuid, the first element of the expected triple.
        val ada = app.loggedInAs("ada")
        app.start()
        app.clickIconBefore("New shelf, new mugs #ceramics")
        app.click("Report Post")
        app.waitUntil("no report at the stand-in") { Triple(ada, "post", "00000000-0000-4000-8000-000000002004") in app.server.store.flags }
        app.waitUntil("no thanks") { ShadowToast.getTextOfLatestToast() == "Thanks!" }
    }
}
