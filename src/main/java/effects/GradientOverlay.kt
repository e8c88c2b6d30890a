/*
 * Draws a fixed-height gradient band used as a scrim.
 */
package effects

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A full-width band that fades from color at its top edge to transparent, so what sits under the
 * status bar stays readable over media.
 */
@Composable
fun GradientOverlay(color: Color) {
    // The band is always 96dp tall. It has two colour stops, so the fade is linear from fully
    // color at the top to fully transparent at the bottom.
    Box(
        Modifier
            .fillMaxWidth()
            .height(96.dp)
            .background(Brush.verticalGradient(listOf(color, Color.Transparent)))
    )
}
