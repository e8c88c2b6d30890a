package app.ui.common

import androidx.compose.ui.graphics.Brush

/** Gradient fills shared by the screens. */
object AppBrushes {
    /** The badge that numbers a selected tile: the app's primary gradient. */
    val selectionBadge: Brush = Brush.verticalGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd))
}
