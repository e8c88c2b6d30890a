/*
 * Signs in, opens the menu on another author's post in the home feed and taps Block User. It then
 * waits until the server's flags hold a (viewer uuid, "profile", blocked uuid) triple and the
 * Thanks! toast has shown.
 */
package app.state2

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.clickIconBefore

/** Blocking a post's author from the post's menu in the home feed. */
@RunWith(RobolectricTestRunner::class)
class BlockUserTest {
    private val app = RunningApp()
    /**
     * Resolved when the test class is built, from the server's store, before the app starts.
     */
    private val bo = app.server.store.findProfile("bo.makes")!!["uuid"] as String

    @After
    fun stop() = app.stop()

    @Test
    fun aBlockedUserIsReportedToTheServer() {
        val ada = app.loggedInAs("ada")
        app.start()
        app.clickIconBefore("New shelf, new mugs #ceramics")
        app.click("Block User")
        app.waitUntil("no block at the stand-in") { Triple(ada, "profile", bo) in app.server.store.flags }
        app.waitUntil("no thanks") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Thanks!" }
    }
}
