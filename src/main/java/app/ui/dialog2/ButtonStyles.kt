/*
 * Holds the two button text styles. Both use small, normal-weight Proxima Nova text; primary is
 * deep green and secondary is white.
 */
package app.ui.dialog2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

object ButtonStyles {
    private val baseStyle = TextStyle(
        fontSize = FontSize.small.sizeSp,
        fontWeight = FontWeight.Normal,
        fontFamily = ProximaNovaFonts.proximaNovaFamily
    )

    val primaryStyle: TextStyle = baseStyle.copy(color = AppColors.colorDeepGreen)
    val secondaryStyle: TextStyle = baseStyle.copy(color = Color.White)
}
