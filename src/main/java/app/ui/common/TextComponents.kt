/*
 * Draws a one-line label in a given style and colour; StyledText wraps a plain string as an
 * AnnotatedString and hands it to AnnotatedText.
 */
package app.ui.common

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow

@Composable
fun StyledText(
    text: String,
    style: TextStyle,
    color: Long
){
    // Arguments after text are positional, so their order must match AnnotatedText.
    AnnotatedText(text = AnnotatedString(text = text), style, color)
}

@Composable
fun AnnotatedText(
    text: AnnotatedString,
    style: TextStyle,
    color: Long
) {
    // Single line, cut off with an ellipsis
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
        color = Color(color),
    )
}
