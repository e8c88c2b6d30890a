/*
 * Groups the font weight, font size and sp height that followLabel reads.
 */
package app.follow.style

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import app.ui.common.FontSize

interface ButtonStyle {
    val textStyle: FontWeight
    val shape: FontSize
    val spacing: TextUnit
}
