/*
 * Draws one line of coloured text in which the inline id "eth" becomes an icon. The
 * BackgroundStyle chooses both the text colour and the matching drawable, and alpha fades both of
 * them.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import app.ui.common.AppColors.colorDeepGreen
import app.ui.common.AppColors.colorPale
import app.ui.common.AppColors.colorPink
import com.welnenia.R

@Composable
fun EthText(
    text: AnnotatedString,
    fontWeight: FontWeight,
    fontSize: FontSize,
    colorStyle: BackgroundStyle,
    alpha: Float = 1.0f,
    maxLines: Int = 1,
    overflow: TextOverflow = TextOverflow.Ellipsis
) {
    val fontFamily = proximaNovaFamily
    val color = when (colorStyle) {
        BackgroundStyle.Gradient -> colorPink
        BackgroundStyle.OnDominantColor -> Color.White
        BackgroundStyle.Black -> colorDeepGreen
        BackgroundStyle.DarkGrey -> colorPale
    }.copy(alpha)
    val textStyle = TextStyle(color, fontSize.sizeSp, fontWeight, fontFamily = fontFamily)
    val drawableRes = when (colorStyle) {
        BackgroundStyle.Gradient -> R.drawable.ic_eth_gradient
        BackgroundStyle.OnDominantColor -> R.drawable.ic_eth_white
        BackgroundStyle.Black -> R.drawable.ic_eth_black
        BackgroundStyle.DarkGrey -> R.drawable.ic_eth_dark_grey
    }
    // The placeholder is square and sized to the font, so if sizeSp is 14.sp the icon fills a 14sp
    // by 14sp box, centred on the text.
    val ethInlineContent = InlineTextContent(Placeholder(fontSize.sizeSp, fontSize.sizeSp, PlaceholderVerticalAlign.TextCenter)) {
        Image(painterResource(drawableRes), contentDescription = null, alpha = alpha)
    }
    // softWrap is false, so the text stays on one line whatever maxLines is, and the overflow
    // setting handles any excess. Only the "eth" id has content mapped here.
    Text(
        text,
        style = textStyle,
        overflow = overflow,
        softWrap = false,
        maxLines = maxLines,
        inlineContent = mapOf("eth" to ethInlineContent)
    )
}
