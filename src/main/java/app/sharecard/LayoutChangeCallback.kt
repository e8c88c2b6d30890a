/*
 * Acts once per registration: the first layout change after it is added removes it from the
 * reporting view, renders the held FrameLayout into a bitmap and hands that bitmap to the
 * callback.
 */
package app.sharecard

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.drawToBitmap

/** Captures the previewed composable once its layout settles. */
class LayoutChangeCallback(
    private val layout: FrameLayout,
    private val callback: (Bitmap) -> Unit,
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
        // Unregistering first keeps later layout passes from producing extra captures.
        view.removeOnLayoutChangeListener(this)
        val bitmap: Bitmap = layout.drawToBitmap()
        callback(bitmap)
    }
}
