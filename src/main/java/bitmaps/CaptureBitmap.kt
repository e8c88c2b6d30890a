package bitmaps

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.drawToBitmap

/** What [view] shows now, drawn into a new bitmap of its laid-out size. */
fun captureBitmap(view: View): Bitmap = view.drawToBitmap()
