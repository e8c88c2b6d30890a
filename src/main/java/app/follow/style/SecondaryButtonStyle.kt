/*
 * Supplies Bold weight, FontSize.l and a 32.sp height, the tallest label of these styles.
 */
package app.follow.style

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.common.FontSize

object SecondaryButtonStyle : ButtonStyle {
    override val textStyle = FontWeight.Bold
    override val shape = FontSize.l
    override val spacing = 32.sp
}
