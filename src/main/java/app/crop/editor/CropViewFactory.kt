/*
 * Builds the CropImageView for the crop editor. It wires click and long click to the same
 * callback, copies the touch flag and loads the bitmap. It then applies the crop scale and
 * installs CropTransformAction, either at once or after the first layout through
 * CropLayoutListener.
 */
package app.crop.editor

import android.content.Context
import android.graphics.Bitmap
import app.cropEditor.CropSource
import com.davemorrissey.labs.subscaleview.ImageSource
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.core.view.ViewCompat

internal class CropViewFactory(
  private val onClick: (() -> Unit)?,
  private val handlesTouchEvents: Boolean,
  private val bitmap: Bitmap,
  private val cropState: BoxWithConstraintsScope,
  private val assetSize: Long,
  private val phoneType: Int,
  private val cropper: CropSource,
  private val ratio: Float
) : Function1<Context, CropImageView> {
  override fun invoke(context: Context): CropImageView {
    val view =
      CropImageView(context).apply {
        // Without a callback no click listeners are set here.
        if (onClick != null) {
          setOnClickListener(ClickAction(onClick))
          setOnLongClickListener(LongClickAction(onClick))
        }
        // The qualified this is needed because the view has a property with the same name as the
        // factory's.
        this.handlesTouchEvents = this@CropViewFactory.handlesTouchEvents
        // cachedBitmap tells the view not to recycle the bitmap, so the bitmap stays owned by the
        // caller.
        setImage(ImageSource.cachedBitmap(bitmap))
      }

    // Apply the scale right away when the view is already laid out, otherwise after its next layout.
    if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
      applyCropScale(view, cropState.constraints, assetSize, phoneType, cropper, ratio)
      view.onDrawListener =
        CropTransformAction(
          cropper,
          view,
          assetSize,
          phoneType,
        )
    } else {
      // The listener removes itself after firing, so this single registration covers exactly one
      // layout.
      view.addOnLayoutChangeListener(
        CropLayoutListener(
          view,
          cropState,
          assetSize,
          phoneType,
          cropper,
          ratio
        )
      )
    }

    return view
  }
}
