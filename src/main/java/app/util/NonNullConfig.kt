package app.util

import android.graphics.Bitmap

/** The bitmap's config, or ARGB_8888 when it has none (a hardware or unknown config). */
fun nonNullConfig(bitmap: Bitmap): Bitmap.Config = bitmap.config ?: Bitmap.Config.ARGB_8888
