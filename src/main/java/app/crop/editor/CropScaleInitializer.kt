/*
 * A function object that sets a CropImageView's zoom limits from the layout constraints and the
 * asset size. That size is packed into a Long, with width in the high 32 bits and height in the
 * low 32 bits.
 */
package app.crop.editor

import android.graphics.PointF
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlin.math.max

class CropScaleInitializer(
  private val cropState: BoxWithConstraintsScope,
  private val assetSize: Long,
  private val zoomFactor: Float
) : Function1<CropImageView, Unit> {
  override fun invoke(view: CropImageView) {
    // Smallest scale at which the asset fills the available space in both directions.
    val scale =
      max(
        cropState.constraints.maxWidth.toFloat() / (assetSize shr 32).toInt(),
        cropState.constraints.maxHeight.toFloat() / assetSize.toInt()
      )
    view.apply {
      setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
      // E.g. a zoom factor of 3 with a fill scale of 0.5 allows zooming up to 1.5.
      maxScale = zoomFactor * scale
      minScale = scale
      setScaleAndCenter(scale, PointF(0F, 0F))
    }
  }
}
