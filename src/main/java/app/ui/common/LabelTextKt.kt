/*
 * Renders one label in bold pink text using the app's small font size and font family, indented by
 * the start value in dp (16 by default); the end value is passed to the modifier as bottom
 * padding.
 */
package app.ui.common

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LabelText(
    text: String,
    start: Float = 16f,
    end: Float = 0f
) {
    Text(
        text = text,
        modifier = Modifier.padding(start = start.dp, bottom = end.dp),
        style = TextStyle(
            color = AppColors.colorPink,
            fontSize = FontSize.s.sizeSp,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts.proximaNovaFamily
        )
    )
}
