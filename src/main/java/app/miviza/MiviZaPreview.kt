/*
 * Holds the small white spinner, 24 dp with a 3 dp stroke, and an object that exposes it as a
 * preview.
 */
package app.miviza

import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ProgressIndicatorContent() {
    CircularProgressIndicator(Modifier.size(24.dp), color = Color.White, strokeWidth = 3.dp)
}

object MiviZaPreview {
    /** The progress indicator a button shows while its action runs. */
    @Composable
    fun preview() = ProgressIndicatorContent()
}
