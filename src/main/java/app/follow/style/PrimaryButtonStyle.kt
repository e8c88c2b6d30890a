/*
 * Supplies Normal weight, FontSize.xs and an 18.sp height, the shortest label of these styles.
 */
package app.follow.style

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.common.FontSize

object PrimaryButtonStyle : ButtonStyle {
    override val textStyle = FontWeight.Normal
    override val shape = FontSize.xs
    override val spacing = 18.sp
}
