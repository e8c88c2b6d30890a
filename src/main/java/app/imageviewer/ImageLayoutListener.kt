/*
 * One-shot layout listener that loads a bitmap into a CropImageView once the view has been laid
 * out. It then fits the image to the given crop. It waits for layout because the view's width and
 * height feed the scale and center computation.
 */
package app.imageviewer

import android.graphics.Bitmap
import android.graphics.PointF
import android.view.View
import androidx.compose.ui.unit.IntSize
import app.crop.editor.CropImageView
import com.welnenia.apiClient.models.Crop
import com.davemorrissey.labs.subscaleview.ImageSource

class ImageLayoutListener(
  private val imageView: CropImageView,
  private val bitmap: Bitmap,
  private val crop: Crop?,
  private val bitmapSize: IntSize,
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
    // Removing itself first makes the setup run only on the first layout change.
    view.removeOnLayoutChangeListener(this)
    imageView.handlesTouchEvents = false
    imageView.setImage(ImageSource.cachedBitmap(bitmap))
    // A null crop falls back to Crop(0f, 0f, 1f, 1f).
    val (center: PointF, scale: Float) = computeScaleAndCenter(
      crop = crop ?: Crop(0f, 0f, 1f, 1f),
      viewWidth = imageView.width.toFloat(),
      viewHeight = imageView.height.toFloat(),
      bitmapSize = bitmapSize,
    )
    // The maximum scale is raised before setting the scale so the computed value is not clamped.
    imageView.setMaxScale(Float.MAX_VALUE)
    imageView.setScaleAndCenter(scale, center)
  }
}
