package app.profile

import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.RunningApp

/** "Share Profile Link" in the own profile's menu (its top bar's last icon) opens the share card. */
// the card lays out its three parts one above the other, which needs a phone's height
@Config(qualifiers = "w400dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ShareProfileLinkTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun shareProfileLinkOpensTheShareCard() {
        app.startAs("bo.makes")
        app.openMenu()
        app.click("Share Profile Link")
        app.node("Share")
    }
}
