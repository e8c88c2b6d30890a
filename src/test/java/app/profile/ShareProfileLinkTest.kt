/*
 * Opens the share card from the own profile's menu and checks both of its share paths. The top-bar
 * icon starts a chooser that carries the profile link. The card's own Share renders the card into
 * an image and saves it. saveCard is the shared step: it hooks Robolectric's content resolver to
 * capture the bytes written for the next inserted picture, taps Share, waits for the confirming
 * toast and decodes what was captured. Tests call saveCard several times, so each call targets the
 * next insert number.
 */
package app.profile

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
        // The chooser wraps the real send intent, and its EXTRA_INTENT carries the link as
        // EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("https://linkloft.example/bo.makes", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))
        // Saving still works after the chooser has been used, which the toast wait inside saveCard
        // confirms.
        saveCard()
    }

    @Test
    fun theSavedCardFollowsTheChosenRatioAndBackground() {
        app.startAs("bo.makes")
        app.openMenu()
        app.click("Share Profile Link")
        val story = saveCard()
        // The default card has a 9:16 width-to-height ratio within 0.01; a 1080×1920 image, for
        // example, gives 0.5625.
        assertEquals(9.0 / 16, story.width.toDouble() / story.height, 0.01)
        app.click("Post (4:5)")
        val post = saveCard()
        assertEquals(4.0 / 5, post.width.toDouble() / post.height, 0.01)
        // Changing only the background must keep the 4:5 size but change the pixels.
        app.click("Black")
        val black = saveCard()
        assertEquals(post.width to post.height, black.width to black.height)
        // getRGB with scan width equal to the image width returns every ARGB pixel in row order,
        // so any differing pixel makes the two lists unequal.
        assertNotEquals(post.getRGB(0, 0, post.width, post.height, null, 0, post.width).toList(), black.getRGB(0, 0, black.width, black.height, null, 0, black.width).toList())
    }

    /** Taps the card's own "Share" (the profile's stays beneath it), which saves it in Pictures; answers the image saved. */
    private fun saveCard(): java.awt.image.BufferedImage {
        val image = ByteArrayOutputStream()
        val pictures = shadowOf(app.activity.contentResolver)
        // the next picture inserted: Robolectric's resolver numbers them from 1
        pictures.registerOutputStream(Uri.parse("${MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)}/${pictures.insertStatements.size + 1}"), image)
        // Clears earlier toasts so the wait below can only pass on this save's own message.
        ShadowToast.reset()
        // Takes the last node in tree order whose Text includes exactly "Share".
        val share = app.nodes().last { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Share" } }
        // The label sits inside the clickable, so the walk climbs through parents to the first one
        // with OnClick.
        generateSequence(share) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.waitUntil("the card was not saved") { ShadowToast.getTextOfLatestToast() == "Saved in Pictures" }
        return ImageIO.read(image.toByteArray().inputStream())
    }
}
