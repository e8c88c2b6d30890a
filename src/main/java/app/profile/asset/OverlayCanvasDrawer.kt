/*
 * Shades the canvas with the shadow color, then draws a centered circle using SrcOut, which clears
 * that region. The circle's radius is half the smaller side, so a 300×200 canvas gets a radius of
 * 100.
 */
package app.profile.asset

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.ui.common.AppColors

data object OverlayCanvasDrawer : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val radius = scope.size.minDimension / 2f
        scope.drawRect(color = AppColors.colorShadow, size = scope.size, blendMode = BlendMode.SrcOut)
        // Cuts a circular hole out of the shade drawn above
        scope.drawCircle(color = Color.Black, radius = radius, blendMode = BlendMode.SrcOut)
    }
}
