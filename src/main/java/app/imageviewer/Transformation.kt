/*
 * Pairs a view center point with a scale factor.
 */
package app.imageviewer

import android.graphics.PointF

data class Transformation(
  val center: PointF,
  val scale: Float,
)
