/*
 * A one-shot layout listener that waits for the view's first layout, applies the crop scale, and
 * then installs CropTransformAction as the view's per-draw callback.
 */
package app.crop.editor

import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import app.cropEditor.CropSource

class CropLayoutListener(
  private val view: CropImageView,
  private val cropState: BoxWithConstraintsScope,
  private val assetSize: Long,
  private val phoneType: Int,
  private val cropper: CropSource,
  private val ratio: Float
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    v: View,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Unregistered first so the scale is applied only once, on the first layout after
    // registration.
    v.removeOnLayoutChangeListener(this)
    applyCropScale(view, cropState.constraints, assetSize, phoneType, cropper, ratio)
    view.onDrawListener =
      CropTransformAction(cropper, view, assetSize, phoneType)
  }
}
