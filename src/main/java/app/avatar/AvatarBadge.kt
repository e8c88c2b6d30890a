package app.avatar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import g5.a_2

/**
 * Avatar tints the iconResId drawable white and draws it at 8dp.
 */
data class AvatarBadge(
    val iconResId: Int,
    val borderColor: a_2<Color, Brush>,
    val circleColor: a_2<Color, Brush>,
    val thickness: Dp
)
