package app.ui.common

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Shared corner shapes, each named by its radius in dp.
 */
val roundedCorner4 = RoundedCornerShape(4.dp)
val roundedCorner8 = RoundedCornerShape(8.dp)
val roundedCorner12 = RoundedCornerShape(12.dp)
val roundedCorner16 = RoundedCornerShape(16.dp)
val roundedCorner24 = RoundedCornerShape(24.dp)
val roundedCorner32 = RoundedCornerShape(32.dp)
