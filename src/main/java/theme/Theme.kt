/*
 * Shared spacing and text styles. Three fixed-size spacers space rows and columns. TextStyles
 * builds every style from one Proxima Nova base style by copying it and setting color, size and
 * weight.
 */
package theme

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/** The gap at a row's start and end. */
@Composable
fun HorizontalEdgeSpacer() = Spacer(Modifier.width(16.dp))

/** The gap between two things in a row. */
@Composable
fun HorizontalGapSpacer() = Spacer(Modifier.width(8.dp))

/** The gap between two things in a column. */
@Composable
fun VerticalGapSpacer() = Spacer(Modifier.height(8.dp))

/** Text styles of the pre-req cards and notes. */
object TextStyles {
    // Only the font family is set here, so each copy below inherits the family and nothing else.
    private val default = TextStyle(fontFamily = ProximaNovaFonts.proximaNovaFamily)

    // The functions build a new style on each call for a color the caller picks; the vals below
    // are fixed-color styles built once.
    fun labelStyle(color: Color) = default.copy(color = color, fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.SemiBold)

    fun captionStyle(color: Color) = default.copy(color = color, fontSize = FontSize.xs.sizeSp, fontWeight = FontWeight.Normal)

    val cardLabel = default.copy(color = Color.White, fontSize = FontSize.xs.sizeSp, fontWeight = FontWeight.SemiBold)

    val noteText = default.copy(color = AppColors.colorDeepGreen, fontSize = FontSize.s.sizeSp, fontWeight = FontWeight.Normal)
}
