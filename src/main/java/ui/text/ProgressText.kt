/*
 * Content for a loading overlay: a white spinner with a white caption under it, centered in the
 * enclosing Box.
 */
package ui.text

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.common.AppTextStyles

/** A spinner with [text] under it, centred in the overlay. */
@Composable
fun BoxScope.ProgressText(text: String) {
    // align comes from the BoxScope receiver, so this can only be called inside a Box.
    Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(color = Color.White)
        // The 8dp top padding separates the caption from the spinner.
        Text(text, Modifier.padding(top = 8.dp), color = Color.White, style = AppTextStyles.buttonStyle)
    }
}
