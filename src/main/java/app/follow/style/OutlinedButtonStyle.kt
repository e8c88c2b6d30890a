/*
 * Supplies SemiBold weight, FontSize.s and a 21.sp label height, identical to TextButtonStyle.
 */
package app.follow.style

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.common.FontSize

object OutlinedButtonStyle : ButtonStyle {
    override val textStyle = FontWeight.SemiBold
    override val shape = FontSize.s
    override val spacing = 21.sp
}
