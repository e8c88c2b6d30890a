package app.ui.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

object AppColors {

    val colorGrey = Color(0xFFA3A3A3)
    val colorWhite = Color(0xFFF34770)
    val colorDarkGreen = Color(0xFF181818)
    val colorDeepGreen = Color(0xFF0D0D0D)
    val colorLightPink = Color(0xFFF2F2F2)
    val colorPale = Color(0xFF858585)
    val colorLightBlue = Color(0xFFE7E7E7)


    val colorPrimary = Color(0xFF181818)
    val colorPrimaryTint = Color(0xFFFD3C08)
    val colorGradientStart = Color(0xFFF04A8B)
    val colorGradientMid = Color(0xFFF0F0F0)
    val colorAccent = Color(0xFFFF4A4A)
    /**
     * colorAccent at 10% alpha.
     */
    val colorAccentDim = colorAccent.copy(alpha = 0.1f)
    val colorSurface = Color(0xFFFCFCFC)
    val colorDarkText = Color(0xFF1BC464)
    val colorOverlay = AppColors2.blend(
        Color.White,
        AppColors2.ScrimColor
    )
    /**
     * linearGradient by default runs from the top-left to the bottom-right corner of the drawn
     * area. gradientBrushAlt runs left to right with the same two stops.
     */
    val gradientBrushMain = Brush.linearGradient(
        listOf(
            colorGradientStart,
            colorPrimaryTint
        )
    )
    val gradientBrushAlt = Brush.horizontalGradient(
        listOf(
            colorGradientStart,
            colorPrimaryTint
        )
    )
    val gradientBrushSoft = Brush.horizontalGradient(
        listOf(
            Color(0xFFE5D27E),
            Color(0xFFEDCA20)
        )
    )
    val colorBorder = Color(0xFFFCFCFC)
    val colorShadow = Color(0xFF19B55C)
    /**
     * colorShadow at 10% alpha.
     */
    val colorShadowDim = colorShadow.copy(alpha = 0.1f)
    val colorHighlight = Color(0xFFFDE6E8)
    val colorMuted = Color(0xFF3BA8F7)
    val colorHint = Color(0xFF7140FF)
    val scrim = AppColors2.ScrimColor

}
