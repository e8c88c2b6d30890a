package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import testing.RunningApp
import testing.clickIconBefore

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

    @Test
    fun theCardIsSharedWithTheLinkAndSavedInPictures() {
        app.startAs("bo.makes")
        app.openMenu()
        app.click("Share Profile Link")
        // the top bar's share icon
        app.clickIconBefore("Grow your community")
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://linkloft.example/bo.makes", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // the card's own "Share" (the profile's stays beneath it)
        val share = app.nodes().last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Share" } }
        generateSequence(share) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.waitUntil("the card was not saved") { ShadowToast.getTextOfLatestToast() == "Saved in Pictures" }
    }
}
