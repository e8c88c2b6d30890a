/*
 * Draws a progress message: a scrim-coloured strip across the full width with a white rounded card
 * centred on it, holding a spinner above a line of text. It keeps no state, so the caller decides
 * when it is shown.
 */
package ui.text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTextStyles
import app.ui.common.VerticalSpacer

@Composable
fun showText(text: String) {
    // Dimmed backdrop with a centered card holding a progress indicator and the text
    Box(modifier = Modifier.fillMaxWidth().background(AppColors.scrim)) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .clip(AppShapes.card)
                .background(Color.White)
                .padding(32.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Indeterminate, since no progress value is passed.
            CircularProgressIndicator()
            VerticalSpacer()
            Text(text, style = AppTextStyles.smallAccentTiny)
        }
    }
}
