/*
 * border and mediaBorder are the same light blue, and overlay reuses the scrim colour.
 */
package app.ui.common

/**
 * Colours of the outlines and overlays that sit on pictures and surfaces.
 */
object ThemeColors {
    val border = AppColors.colorLightBlue
    val mediaBorder = AppColors.colorLightBlue
    val overlay = AppColors2.ScrimColor
}
