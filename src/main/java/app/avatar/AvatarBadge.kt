/*
 * Describes Avatar's corner badge: an icon drawn over two nested circles, each filled with a
 * colour or brush.
 */
package app.avatar

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

import arrow.core.Either

data class AvatarBadge(
    val iconResId: Int,
    val borderColor: Either<Color, Brush>,
    val circleColor: Either<Color, Brush>,
    val thickness: Dp
)
