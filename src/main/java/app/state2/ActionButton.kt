/*
 * Draws a full-width, tappable row at least 69dp tall, with centred semibold text coloured by the
 * given ConfirmActionStyle. The click callback gets the ActionDispatcher read from
 * Locals.DispatcherLocal, so callers can dispatch actions without holding a dispatcher themselves.
 */
package app.state2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts

@Composable
fun ActionButton(type: ConfirmActionStyle, onClick: (ActionDispatcher<Action, Action>) -> Unit, text: String) {
    // Reading this local throws if no dispatcher was provided above this composable.
    val dispatcher = Locals.DispatcherLocal.current
    val clickableModifier = Modifier
        .sizeIn(minHeight = 69.dp)
        .fillMaxWidth()
        .clickable { onClick(dispatcher) }

    Box(modifier = clickableModifier) {
        Text(
            text = text,
            modifier = Modifier.align(Alignment.Center),
            style = TextStyle(
                color = type.argb,
                fontSize = FontSize.s.sizeSp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = ProximaNovaFonts.proximaNovaFamily,
            ),
        )
    }
}
