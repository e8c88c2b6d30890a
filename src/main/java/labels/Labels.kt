/*
 * Composable form labels that share one text style helper and differ in weight, alpha and what
 * follows the label.
 */
package labels

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

/**
 * All labels use this size and font, so only colour and weight vary.
 */
private fun labelStyle(color: Color, weight: FontWeight) =
    TextStyle(color = color, fontSize = FontSize.s.sizeSp, fontWeight = weight, fontFamily = ProximaNovaFonts.proximaNovaFamily)

/** A form label on its own. */
@Composable
fun rowLabel(text: String, color: Color) {
    Text(text, style = labelStyle(color, FontWeight.Bold))
}

/** A form label with an optional hint after it. */
@Composable
fun labelWithHint(label: String, hint: String?, color: Color = Color.White) {
    Row {
        rowLabel(label, color)
        if (hint != null) {
            // The leading space separates the hint from the label, and its colour is at 60% alpha.
            Text(" $hint", Modifier.align(Alignment.CenterVertically), style = labelStyle(color.copy(alpha = 0.6f), FontWeight.Normal))
        }
    }
}

/**
 * A form label with "(optional)" when the field may stay empty, and the typed length against its
 * limit at the row's end, e.g. "12 / 45"; the length is bold once something is typed.
 */
@Composable
fun labelWithCounter(
    label: String,
    charCurrent: Int,
    charLimit: String,
    optional: Boolean = false,
    hintColor: Color = Color.White,
    color: Color = Color.White,
) {
    Row {
        rowLabel(label, color)
        if (optional) {
            Text(" (optional)", Modifier.align(Alignment.CenterVertically), style = labelStyle(hintColor.copy(alpha = 0.6f), FontWeight.Normal))
        }
        // This weighted spacer pushes the counter to the row's end.
        Spacer(Modifier.weight(1f))
        Text(
            buildAnnotatedString {
                // A count of 0 shows as "0 / 45" in normal weight. A count of 12 puts only "12" in
                // bold. charLimit is appended exactly as given.
                if (charCurrent != 0) {
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(charCurrent.toString()) }
                } else {
                    append(charCurrent.toString())
                }
                append(" / ")
                append(charLimit)
            },
            Modifier.align(Alignment.CenterVertically),
            style = labelStyle(hintColor, FontWeight.Normal),
        )
    }
}
