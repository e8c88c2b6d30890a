/*
 * Drives the pick-then-crop flow that the profile tests share. The caller's control starts the
 * document picker, and the picker is answered with a content URI whose stream yields the given PNG
 * bytes. The helper then waits until the app's draft state holds a crop, and confirms with OK. The
 * provider and the stream supplier are registered before the result is delivered, so the app can
 * open the URI when it reads it. The crop views are drawn by hand because the editor reads its
 * crop from a drawn view.
 */
package app.editprofile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import app.crop.editor.CropImageView
import app.createpost.PickedMediaProvider
import app.createpost.pickedPng
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testing.RunningApp

/** Taps [control], answers the one-document picker it starts with the image [name] (its bytes [png]), then takes the crop editor's OK. */
fun RunningApp.pickAndCrop(control: () -> Unit, name: String, png: ByteArray = pickedPng()) {
    Robolectric.setupContentProvider(PickedMediaProvider::class.java, "com.welnenia.test.picked")
    control()
    val started = shadowOf(activity).nextStartedActivityForResult
    assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
    // The URI's last segment is name plus ".png", so each caller chooses the file name the app
    // sees.
    val uri = Uri.parse("content://com.welnenia.test.picked/$name.png")
    shadowOf(activity.contentResolver).registerInputStreamSupplier(uri) { png.inputStream() }
    // The result carries the URI with read and persistable-read grant flags.
    val result = Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result)
    idle()
    node("Choose your crop")
    // The editor takes its crop from what its crop view shows when drawn: draw it as a frame would.
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.children?.flatMap(::views)?.toList() ?: emptyList())
    // Each poll draws every crop view that has been laid out onto a throwaway bitmap. Views of
    // zero width are skipped because createBitmap rejects a zero size. The poll then checks
    // whether the currently edited draft asset has a crop.
    waitUntil("the editor has no crop") {
        views(activity.window.decorView).filterIsInstance<CropImageView>().filter { it.width > 0 }
            .forEach { it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
        activity.store.state.draftsState.profileAssetEdition?.currentlyEdited?.crop != null
    }
    click("OK")
}
