/*
 * Maps a stored crop back onto the zoomable crop view, and adapts plain click lambdas to view
 * listeners.
 */
package app.crop.editor

import android.graphics.PointF
import android.view.View
import androidx.compose.ui.unit.Constraints
import app.cropEditor.CropSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import kotlin.math.max

/**
 * Lets the view zoom from the scale at which the asset fills the frame (constraints) up to
 * maxZoom times that, then shows the crop stored at index: the inverse of CropSource.cropFor.
 * assetSize holds the asset's width in its high 32 bits and its height in the low 32 bits.
 */
fun applyCropScale(
    view: CropImageView,
    constraints: Constraints,
    assetSize: Long,
    index: Int,
    cropper: CropSource,
    maxZoom: Float,
) {
    val assetWidth = (assetSize shr 32).toInt().toFloat()
    val assetHeight = assetSize.toInt().toFloat()
    // The larger ratio makes the asset cover the frame on both axes. A 2000x1000 asset in a
    // 1000x1000 frame gives max(0.5, 1.0) = 1.0.
    val minScale = max(constraints.maxWidth / assetWidth, constraints.maxHeight / assetHeight)
    val crop = cropper.getCrop(index)
    // The stored crop's width fills the frame; an empty or full crop gives the fill scale.
    val scale = if (crop.w > 0f) max(minScale, constraints.maxWidth / (crop.w * assetWidth)) else minScale
    // The custom scale type makes the view use the minScale set next instead of its own fitting.
    view.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM)
    view.minScale = minScale
    // maxScale never drops below minScale, even when maxZoom is under 1.
    view.maxScale = max(minScale, maxZoom * minScale)
    view.setScaleAndCenter(
        scale,
        PointF((crop.x + crop.w / 2) * assetWidth, (crop.y + crop.h / 2) * assetHeight),
    )
}

/** Both a tap and a long press on the crop view call onClick. */
class ClickAction(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = onClick()
}

class LongClickAction(private val onClick: () -> Unit) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        onClick()
        // Returning true consumes the long press, so no tap follows it.
        return true
    }
}
