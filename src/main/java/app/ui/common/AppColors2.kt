/*
 * Holds the app's derived colours, mostly alpha variants of the dark green and of white, plus a
 * hex parser. The parser turns a hex string into a colour and flattens it under the 40% black
 * scrim with `blend`. The result is an opaque colour that looks as if the scrim lay over it.
 */
package app.ui.common

import androidx.compose.ui.graphics.Color

object AppColors2 {
  /**
   * The Tint values keep the dark green's red, green and blue and change only alpha. Each one sits
   * over whatever is drawn beneath it.
   */
  val Tint10 = AppColors.colorDarkGreen.copy(alpha = 0.1f)
  val Tint25 = AppColors.colorDarkGreen.copy(alpha = 0.25f)
  val Tint30 = AppColors.colorDarkGreen.copy(alpha = 0.30f)
  val Tint50 = AppColors.colorDarkGreen.copy(alpha = 0.50f)
  val Tint60 = AppColors.colorDarkGreen.copy(alpha = 0.60f)
  val Tint70 = AppColors.colorDarkGreen.copy(alpha = 0.70f)
  val White10 = Color(red = 1f, green = 1f, blue = 1f, alpha = 0.10f)
  val White50 = Color(red = 1f, green = 1f, blue = 1f, alpha = 0.50f)
  val White75 = Color.White.copy(alpha = 0.75f)
  val ScrimColor = Color(0f, 0f, 0f, 0.4f)
  /**
   * Read on every access, so it always gives the same colour as ScrimColor.
   */
  val overlay get() = ScrimColor
  val BottomBarDark = AppColors.colorDarkGreen
  val TabUnselectedLight = Tint50
  val TabUnselectedDark = White50
  val button = AppColors.colorAccent
  /** A light veil over a screen's own colour, for bars and outlines laid on it. */
  val surface = White10
  /** The page indicator's track: its outline and its fill. */
  val borderColor = White50
  val trackColor = White10

  /**
   * A null hex gives Color.Unspecified, which is still passed through `blend`.
   */
  fun parseHex(hex: String?): Color {
    val color = hex?.let {
      // The "#" is added here, so callers pass the digits alone. Android's parser throws on a
      // string it cannot read.
      val int = android.graphics.Color.parseColor("#$it")
      Color(
        red = int.shr(16)
          .and(0xFF) / 255f,
        green = int.shr(8)
          .and(0xFF) / 255f,
        blue = int.and(0xFF) / 255f,
        alpha = int.shr(24)
          .and(0xFF) / 255f
      )
    } ?: Color.Unspecified

    // Any alpha in the hex is dropped because blend forces alpha to 1. With the 0.4 black scrim
    // each channel becomes channel × 0.6, so white (1, 1, 1) turns into (0.6, 0.6, 0.6).
    return blend(color, AppColors2.ScrimColor)
  }

  /**
   * Uses the background's alpha as its weight and ignores `color`'s alpha. For example, red 1.0
   * under a black background with alpha 0.4 gives 1.0 × 0.6 + 0 × 0.4 = 0.6.
   */
  fun blend(color: Color, background: Color): Color = Color(
    red = color.red * (1f - background.alpha) + background.red * background.alpha,
    green = color.green * (1f - background.alpha) + background.green * background.alpha,
    blue = color.blue * (1f - background.alpha) + background.blue * background.alpha,
    alpha = 1f,
  )
}
