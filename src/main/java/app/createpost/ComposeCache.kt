/*
 * Holds one composable lambda that draws the fixed "Type caption here" hint in the placeholder
 * color, at caption font size, with normal weight in the Proxima Nova family.
 */
package app.createpost

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.AppTypography
import app.ui.common.colorPlaceholder
import app.ui.common.ProximaNovaFonts

object ComposeCache {

    /**
     * The object creates this lambda once, so every caller shares the same instance.
     */
    val content: @Composable () -> Unit = {
        Text(
            "Type caption here",
            style = TextStyle(
                color = colorPlaceholder,
                fontSize = AppTypography.caption.fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
    }
}
