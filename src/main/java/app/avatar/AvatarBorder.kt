package app.avatar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import g5.a_2

/**
 * Avatar accepts either a_2 variant as color and strokes a circle.
 */
data class AvatarBorder(
    val color: a_2<Color, Brush>,
    val thickness: Dp
)
