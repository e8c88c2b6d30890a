/*
 * Builds the label rows of the create-post form: a bold label, an optional grey " (optional)"
 * suffix and a counter at the right end of the row. LabelWithCounter turns a count and its maximum
 * into styled counter text and passes it to LabelRow. LabelRow lays out the label through
 * CreatePostLabel. All three use the same font family at small sizes.
 */
package app.createpost

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/**
 * Needs a RowScope receiver because it aligns itself vertically within the row.
 */
@Composable
fun RowScope.CreatePostLabel(label: String, color: Color = Color.White) {
    Text(
        label,
        Modifier.align(Alignment.CenterVertically),
        style = TextStyle(
            color = color,
            fontSize = FontSize.s.size,
            fontWeight = FontWeight.Bold,
            fontFamily = ProximaNovaFonts.family
        )
    )
}

/**
 * For example, count 3 with maxCount "10" shows "3 / 10" with the 3 bold in labelColor. Count 0
 * shows "0 / 10" entirely in counterColor. This function defaults counterColor to white, whereas
 * LabelRow called directly defaults to the secondary text color.
 */
@Composable
fun LabelWithCounter(
    label: String,
    count: Int? = null,
    maxCount: String? = null,
    optional: Boolean = false,
    labelColor: Color = Color.White,
    counterColor: Color = Color.White
) {
    // A counter appears only when both count and maxCount are given; otherwise the row shows no
    // counter.
    val counter = if (count != null && maxCount != null) {
        // A non-zero count is shown in the label's style
        val highlighted = count != 0
        val builder = AnnotatedString.Builder("")
        if (highlighted) {
            builder.pushStyle(SpanStyle(color = labelColor, fontWeight = FontWeight.Bold))
        }
        builder.append(count.toString())
        // The pop must mirror the conditional push; otherwise the style would leak into " / max".
        if (highlighted) {
            builder.pop()
        }
        // The separator and the maximum come after any pop, so they always take the Text's
        // counterColor.
        builder.append(" / ")
        builder.append(maxCount)
        builder.toAnnotatedString()
    } else {
        null
    }
    // An explicit counterColor is always passed, so LabelRow's own default never applies from
    // here.
    LabelRow(label, counter, optional, labelColor, counterColor)
}

@Composable
fun LabelRow(
    label: String,
    counter: AnnotatedString?,
    optional: Boolean = false,
    labelColor: Color = Color.White,
    counterColor: Color = AppColors.secondaryText
) {
    Row {
        CreatePostLabel(label, labelColor)
        // The suffix sits directly after the label, before the spacer.
        if (optional) {
            Text(
                " (optional)",
                Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    color = Color(0xFF959595),
                    fontSize = FontSize.s.size,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProximaNovaFonts.family
                )
            )
        }
        // The weighted spacer takes all the free width, which pushes the counter to the end of the
        // row.
        Spacer(Modifier.weight(1f))
        // A null counter leaves only the label and the optional suffix.
        if (counter != null) {
            Text(
                counter,
                Modifier.align(Alignment.CenterVertically),
                style = TextStyle(
                    color = counterColor,
                    fontSize = FontSize.xs.size,
                    fontWeight = FontWeight.Normal,
                    fontFamily = ProximaNovaFonts.family
                )
            )
        }
    }
}
