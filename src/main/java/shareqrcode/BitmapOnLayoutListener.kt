/*
 * Waits for one layout change on the view it is registered with, then renders the held FrameLayout
 * into a bitmap and hands it on.
 */
package shareqrcode

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import bitmaps.captureBitmap

class BitmapOnLayoutListener(
    val layout: FrameLayout,
    val onBitmapReady: (Bitmap) -> Unit,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        // Capture only once, after the next layout pass
        view.removeOnLayoutChangeListener(this)
        // Layout change callbacks run after the pass, so the capture sees the new bounds.
        val bitmap = captureBitmap(layout)
        onBitmapReady(bitmap)
    }
}
