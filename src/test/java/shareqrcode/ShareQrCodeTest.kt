package shareqrcode

import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.platform.ViewRootForTest
import app.navigation.routes.Route
import app.state2.EntityId
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.OpenFullScreen
import testing.RunningApp
import testing.see

/** An NFT's unlock code shown as a QR code (Route.ShareQrCode, which the NFT screen's "view code" state opens). */
@RunWith(RobolectricTestRunner::class)
class ShareQrCodeTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun LayoutInfo.all(): List<LayoutInfo> =
        listOf(this) + (javaClass.getMethod("getChildren\$ui").invoke(this) as List<*>).flatMap { (it as LayoutInfo).all() }

    /** The bitmaps that Image composables draw, in every Compose view of the window (the QR sits in a view of its own). */
    private fun RunningApp.shownBitmaps(): List<Bitmap> = views().filterIsInstance<ViewRootForTest>().flatMap { view ->
        (view.javaClass.getMethod("getRoot").invoke(view) as LayoutInfo).all().flatMap { it.getModifierInfo() }
            .map { it.modifier }.filter { it.javaClass.simpleName == "PainterElement" }
            .map { element -> element.javaClass.getDeclaredField("painter").apply { isAccessible = true }.get(element) }
            .filter { it.javaClass.simpleName == "BitmapPainter" }
            .map { (it.javaClass.getDeclaredField("image").apply { isAccessible = true }.get(it) as ImageBitmap).asAndroidBitmap() }
    }

    private fun Bitmap.decodeQr(): String? = runCatching {
        val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
        // the code is drawn light on the post's colour: inverted
        QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(width, height, pixels).invert()))).text
    }.getOrNull()

    private fun openTheCode(code: String = "HARBOUR-42") {
        app.loggedInAs("ada")
        val post = "00000000-0000-4000-8000-000000002001"
        app.server.store.table("posts").getValue(post)["nft_minting_options"] =
            mapOf("title" to "Harbour at dusk", "currency" to "USD", "price" to 1500L, "editions" to 3, "unlock_code" to code, "code_protected" to true)
        app.start()
        app.waitUntil("the post is not loaded") { app.activity.store.state.appData.posts[EntityId.PostId(post)] != null }
        // as the NFT screen's NavigateTo pushes it onto the full-screen path it is on
        app.activity.store.dispatch(OpenFullScreen(Route.ShareQrCode(EntityId.PostId(post))))
        if (code.isEmpty()) return
        app.see("HARBOUR-42")
        app.waitUntil("no QR code") { app.shownBitmaps().any { it.decodeQr() == "HARBOUR-42" } }
    }

    @Test
    fun theUnlockCodeShowsAsAQrCodeThatDecodesBackToIt() {
        openTheCode()
        assertEquals("HARBOUR-42", app.shownBitmaps().firstNotNullOf { it.decodeQr() })
    }

    @Test
    fun sharingTheCodeSendsItsPictureAndSavingPutsItInPictures() {
        openTheCode()
        app.click("Share")
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("image/png", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
        ShadowToast.reset()
        app.click("Save")
        assertEquals("Saved in Pictures", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anEmptyCodeDrawsNoQrCodeAndLeavesTheScreenUp() {
        openTheCode(code = "")
        app.see("NFT Code")
        // the encode runs in the background; a crash there fails the test at the app's stop
        repeat(20) { app.idle(); Thread.sleep(50) }
        assertEquals(emptyList<Bitmap>(), app.shownBitmaps().filter { it.decodeQr() != null })
    }
}
