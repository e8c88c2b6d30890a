package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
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

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** Opens the own profile's menu: the rightmost text-less button at the top of the Profile tab. */
    private fun RunningApp.openMenu() {
        click("Profile")
        waitUntil("no profile") { "Bo Makes" in texts() }
        val button = nodes().filter {
            SemanticsActions.OnClick in it.config && it.boundsInRoot.top < 300f &&
                it.all().none { n -> SemanticsProperties.Text in n.config || SemanticsProperties.ContentDescription in n.config }
        }.maxBy { it.boundsInRoot.right }
        button.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun RunningApp.startAs(handle: String) {
        loggedInAs(handle)
        start()
        click("Later")
    }

    @Test
    fun shareProfileLinkOpensTheShareCard() {
        app.startAs("bo.makes")
        app.openMenu()
        app.click("Share Profile Link")
        app.node("Share")
    }
}
