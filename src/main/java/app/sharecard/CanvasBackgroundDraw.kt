/*
 * Draw callback that fills the scope from its top-left corner with a rounded rectangle in
 * AppColors2.White10, using radius for both corner axes. With no size given, the rectangle spans
 * the whole scope.
 */
package app.sharecard

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.common.AppColors2

class CanvasBackgroundDraw(
    val radius: Float,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawRoundRect(
            color = AppColors2.White10,
            topLeft = Offset.Zero,
            cornerRadius = CornerRadius(radius, radius),
        )
    }
}
