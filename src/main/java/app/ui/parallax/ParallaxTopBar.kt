/*
 * Draws a top bar pinned to the top start of the enclosing Box, over a colored background whose
 * opacity follows offset. The background Spacer matches the size of this Box, which the status-bar
 * spacer and the bar content set. So the color also covers the status bar area. An offset of 0
 * leaves the background transparent, and an offset of 1 makes it fully opaque.
 */
package app.ui.parallax

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import com.google.accompanist.insets.statusBarsPadding

@Composable
internal fun BoxScope.ParallaxTopBar(
    offset: Float,
    color: Color,
    topBar: @Composable () -> Unit
) = Box(modifier = Modifier
    .align(Alignment.TopStart)
){
    // background layer faded by the offset
    Spacer(
        modifier = Modifier
            .matchParentSize()
            .alpha(offset)
            .background(color)
    )
    Column {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        )
        topBar()
    }
}
