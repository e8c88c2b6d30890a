/*
 * Decorates the tag field: it shows a dim hint while the text is empty, and places the field at
 * the vertical centre of the start edge.
 */
package app.createpost

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

@Composable
fun TagInputPlaceholder(text: String, innerTextField: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.CenterStart) {
        // The hint is emitted before the field, so the field draws over it. As soon as one
        // character is typed, the hint is gone.
        if(text.isEmpty())
            Text(
                "Type your tags here",
                maxLines = 1,
                style = TextStyle(
                color = AppColors2.White50,
                fontSize = FontSize.s.sizeSp,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            ))
        // The decoration box must call innerTextField exactly once, or the editable field does not
        // appear.
        innerTextField()
    }
}
