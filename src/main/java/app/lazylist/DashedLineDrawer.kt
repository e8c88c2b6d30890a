/*
 * Draw callback that strokes a rounded rectangle over the whole DrawScope in the gradient-mid
 * colour, with corner radius dotSize and dashes and gaps both dashGap long, starting at phase
 * zero.
 */
package app.lazylist

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import app.ui.common.AppColors

class DashedLineDrawer(
    private val strokeWidth: Float,
    private val dashGap: Float,
    private val dotSize: Float,
) : (DrawScope) -> Unit {
     override operator fun invoke(drawScope: DrawScope): Unit =
         drawScope.run {
            drawRoundRect(
                color = AppColors.colorGradientMid,
                cornerRadius = CornerRadius(dotSize, dotSize),
                style = Stroke(
                    width = strokeWidth,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashGap, dashGap), 0f),
                ),
            )
        }
}
