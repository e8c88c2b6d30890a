/*
 * Draws a full-width box 1 dp tall, filled with the given color, forming a thin horizontal line.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.ProximaNovaFonts

@Composable
fun Surface(
    token: Color,
    modifier: Modifier = Modifier
) {
    val fontFamily = ProximaNovaFonts.fontFamily
    // The caller's modifier comes first, so fillMaxWidth, the 1 dp height and the background are
    // chained after whatever it sets.
    Box(
        modifier = modifier.fillMaxWidth()
            .height(1.dp)
            .background(token)
    )
}
