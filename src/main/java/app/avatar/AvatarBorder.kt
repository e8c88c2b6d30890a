package app.avatar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import arrow.core.Either

/**
 * Avatar strokes a circle with the colour (Left) or the brush (Right).
 */
data class AvatarBorder(
    val color: Either<Color, Brush>,
    val thickness: Dp
)
