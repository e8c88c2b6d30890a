/*
 * A rounded filled button whose label and optional icon take their colour from an Either: Left is
 * a plain colour, Right a gradient brush.
 */
package app.ui.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import arrow.core.Either

/**
 * A filled button: [text] (with an optional [icon] before it) in [textColor], a plain colour or
 * a brush, on [backgroundColor].
 */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    textColor: Either<Color, Brush>,
    icon: Int?,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // Bold medium text in the app's font; its colour or brush is added below.
    val style = TextStyle(
        fontSize = FontSize.m.size,
        fontWeight = FontWeight.Bold,
        fontFamily = proximaNovaFamily
    )
    // Only the background is set through buttonColors; the label's colour comes from its text
    // style.
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) {
                // An Icon tint must be a Color, so a brush label (Right) gets a white icon, while
                // a Left label's icon matches its text.
                Icon(
                    painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp).size(16.dp),
                    tint = (textColor as? Either.Left)?.value ?: Color.White
                )
            }
            // Left copies the colour into the style and Right the brush, so the text paints with
            // the gradient.
            Text(
                text,
                style = when (textColor) {
                    is Either.Left -> style.copy(color = textColor.value)
                    is Either.Right -> style.copy(brush = textColor.value)
                }
            )
        }
    }
}
