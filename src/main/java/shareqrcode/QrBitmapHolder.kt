/*
 * Pairs the layout to capture with the callback receiving its bitmap.
 */
package shareqrcode

import android.graphics.Bitmap
import android.widget.FrameLayout

class QrBitmapHolder(val layout: FrameLayout, val onBitmapReady: (Bitmap) -> Unit)
