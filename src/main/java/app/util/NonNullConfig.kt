package app.util

import android.graphics.Bitmap

/** The bitmap's config, ARGB_8888 where it has none (a hardware-less or unknown one). */
fun nonNullConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
