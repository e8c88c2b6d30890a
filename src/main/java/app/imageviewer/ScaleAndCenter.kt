package app.imageviewer

import android.graphics.PointF

/** The scale and center point that show a crop in a CropImageView. */
data class ScaleAndCenter(val center: PointF, val scale: Float)
