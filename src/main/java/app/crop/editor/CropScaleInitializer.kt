package app.crop.editor

import android.graphics.PointF
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlin.math.max

class CropScaleInitializer(
  private val cropState: t0.n_2,
  private val assetSize: Long,
  private val zoomFactor: Float
) : Function1<CropImageView, Unit> {
  override fun invoke(view: CropImageView) {
    // Smallest scale at which the asset fills the available space in both directions.
    val scale =
      max(
        c3.a_2.h(cropState.c()).toFloat() / (assetSize shr 32).toInt(),
        c3.a_2.g(cropState.c()).toFloat() / c3.i_2.b(assetSize)
      )
    view.apply {
      setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
      // With zoomFactor 3 and scale 2.0, zoom runs from 2.0 to 6.0.
      maxScale = zoomFactor * scale
      minScale = scale
      setScaleAndCenter(scale, PointF(0F, 0F))
    }
  }
}
