/*
 * Holds the app's fixed palette in one object: base colours and gradient brushes first, then many
 * role names that each point at one of them, so a screen picks a role while the value lives in one
 * place. Object properties initialise top to bottom, so each role must stay below the base colour
 * or brush it reads. Some base entries share a literal, such as colorPrimary with colorDarkGreen,
 * and colorSurface with colorBorder.
 */
package app.ui.common

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor

object AppColors {

    val colorGrey = Color(0xFFA3A3A3)
    val colorPink = Color(0xFFF34770)
    val colorDarkGreen = Color(0xFF181818)
    val colorDeepGreen = Color(0xFF0D0D0D)
    val colorLightGrey = Color(0xFFF2F2F2)
    val colorPale = Color(0xFF858585)
    val colorLightBlue = Color(0xFFE7E7E7)


    val colorPrimary = Color(0xFF181818)
    val colorPrimaryTint = Color(0xFFFD3C08)
    val colorGradientStart = Color(0xFFF04A8B)
    val colorGradientMid = Color(0xFFF0F0F0)
    val colorAccent = Color(0xFFFF4A4A)
    /**
     * Same colour as colorAccent with alpha set to 0.1, which is 10% opacity.
     */
    val colorAccentDim = colorAccent.copy(alpha = 0.1f)
    val colorSurface = Color(0xFFFCFCFC)
    val colorGreen = Color(0xFF1BC464)
    /**
     * Computed once, when the object first loads, by AppColors2.blend from white and
     * AppColors2.ScrimColor. The scrim role below exposes ScrimColor itself, not this blend.
     */
    val colorOverlay = AppColors2.blend(
        Color.White,
        AppColors2.ScrimColor
    )
    /**
     * linearGradient with its default offsets runs from the top-left to the bottom-right of the
     * drawn area. gradientBrushAlt spreads the same two colours from left to right only.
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
    val colorShadowDim = colorShadow.copy(alpha = 0.1f)
    val colorHighlight = Color(0xFFFDE6E8)
    val colorMuted = Color(0xFF3BA8F7)
    val colorHint = Color(0xFF7140FF)
    val scrim = AppColors2.ScrimColor

    // Role names the screens read, each on one of the colours above.
    val primary = colorPrimary
    @get:JvmName("getPrimaryUpper")
    val Primary = colorPrimary
    val accent = colorAccent
    @get:JvmName("getAccentUpper")
    val Accent = colorAccent
    val Secondary = colorGrey
    val content = colorDeepGreen
    val textColor = colorDeepGreen
    val primaryText = colorDeepGreen
    @get:JvmName("getPrimaryTextUpper")
    val PrimaryText = colorDeepGreen
    val Text = colorDeepGreen
    val buttonText = colorDeepGreen
    val secondaryText = colorGrey
    val colorGreyText = colorGrey
    val iconTint = colorDeepGreen
    @get:JvmName("getIconTintUpper")
    val IconTint = colorDeepGreen
    val CloseIcon = colorGrey
    val Black40 = Color.Black.copy(alpha = 0.4f)
    val error = colorAccent
    val progress = colorAccent
    val colorProgress = colorAccent
    val colorBadge = colorAccent
    val saleBackground = colorAccent
    val colorNft = colorShadow
    val colorTierDefault = colorGrey
    val colorDisabled = colorGrey
    val colorButton = colorLightGrey
    val colorButtonText = colorDeepGreen
    val ChipBackground = colorDarkGreen

    // The dark screen behind the landing, login and sign-up forms, whose text and fields are white.
    val background = colorPrimary
    /**
     * Unlike lower-case background, which is colorPrimary, this capitalised name and the other
     * background roles here are white, so the two spellings are not interchangeable.
     */
    @get:JvmName("getBackgroundUpper")
    val Background = Color.White
    val colorBackground = Color.White
    val screenBackground = Color.White
    val headerBackground = Color.White
    val labelBackground = Color.White
    val surface = colorLightGrey
    val secondarySurface = colorLightGrey
    val colorSectionBackground = colorLightGrey
    val thumbnailBackground = colorLightGrey
    val digitBackground = colorLightGrey
    val lightGray = colorLightGrey
    val usdBalance = colorShadow
    val ethBalance = colorMuted

    val divider = colorLightBlue
    val dividerColor = colorLightBlue
    val colorDivider = colorLightBlue
    val Separator = colorLightBlue
    val outline = colorLightBlue
    val colorOutline = colorLightBlue
    val border = colorLightBlue
    @get:JvmName("getBorderUpper")
    val Border = colorLightBlue
    val cardBorder = colorLightBlue
    val labelBorder = colorLightBlue
    val digitBorder = colorLightBlue
    val digitFilled = colorGrey
    val coverPlaceholder = colorLightBlue

    val gradientStart = colorGradientStart
    val gradientEnd = colorPrimaryTint
    /**
     * These role brushes refer to the same Brush instances as the base brushes above. No new
     * brushes are created for them.
     */
    val gradient = gradientBrushMain
    val gradientBrush = gradientBrushMain
    val gradientPrimary = gradientBrushMain
    val buttonBrush = gradientBrushMain
    val backgroundBrush = gradientBrushMain
    val ownMessageGradient = gradientBrushAlt
    val creatorMessageGradient = gradientBrushSoft
    val creatorGradient = gradientBrushSoft
    val creatorBadgeGradient = gradientBrushSoft
    val diamondGradient = Brush.horizontalGradient(listOf(colorMuted, colorHint))
    /**
     * SolidColor wraps the accent in a one-colour Brush for places that take a Brush rather than a
     * Color.
     */
    val cursorBrush = SolidColor(colorAccent)

}
