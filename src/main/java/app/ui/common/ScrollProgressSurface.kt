/*
 * Puts a strip as high as the status bar over full-size content in one Box. progress.value is read
 * here during composition, so every change of that State recomposes this function and updates the
 * strip's alpha.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.google.accompanist.insets.statusBarsHeight

/**
 * Full-size content under a status bar strip of [color] that fades in as [progress] goes from 0
 * to 1.
 */
@Composable
fun ScrollProgressSurface(progress: State<Float>, color: Color, content: @Composable BoxScope.() -> Unit) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Content comes first, so the Spacer that follows is drawn on top of it.
        content()
        // alpha comes before background, so the fill itself fades; at progress 0 the strip is
        // invisible and the content shows through.
        Spacer(
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth()
                .statusBarsHeight()
                .alpha(progress.value)
                .background(color)
        )
    }
}
