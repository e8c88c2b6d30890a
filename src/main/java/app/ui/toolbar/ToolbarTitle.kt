/*
 * Draws a single-line bold title centred in a top bar's Box, in deep green when highlighted and
 * white otherwise, and ToolbarTitle simply forwards to TitleText.
 */
package app.ui.toolbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

@Composable
fun BoxScope.TitleText(title: String, highlighted: Boolean = true) {
    val color = if (highlighted) AppColors.colorDeepGreen else Color.White
    // A title wider than the box is cut to one line and ends with an ellipsis, keeping the bar's
    // height fixed.
    Text(
        text = title,
        modifier = Modifier.align(Alignment.Center),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = FontSize.m.sizeSp,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts.proximaNovaFamily
        )
    )
}

/** The same title under the name some screens use. */
@Composable
fun BoxScope.ToolbarTitle(title: String, highlighted: Boolean = true) = TitleText(title, highlighted)
