package app.sharecard

import android.graphics.Bitmap
import android.widget.FrameLayout

/** Pairs the preview layout with the callback that receives its captured bitmap. */
class PreviewHolder(
    val layout: FrameLayout,
    val onLoaded: (Bitmap) -> Unit,
)
