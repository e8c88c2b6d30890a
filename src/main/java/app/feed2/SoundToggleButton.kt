/*
 * A small pill-shaped label over media that reports and flips the sound state.
 */
package app.feed2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A caption at the bottom end of the box that shows whether sound is on; a tap asks for the other state. */
@Composable
fun SoundToggleButton(scope: BoxScope, soundOn: Boolean, onToggle: (Boolean) -> Unit) {
    // Runs in the given BoxScope so that align can place the label inside that box.
    with(scope) {
        // Modifier order matters here. The outer 8 dp padding is a margin outside the pill. The
        // background and the click area cover the pill. The inner padding spaces the text inside
        // it. The tap passes the opposite of soundOn, and the caller decides whether to apply it.
        Text(
            if (soundOn) "Sound on" else "Sound off",
            color = Color.White,
            fontSize = 12.sp,
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(8.dp)
                .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(12.dp))
                .clickable { onToggle(!soundOn) }
                .padding(horizontal = 8.dp, vertical = 4.dp),
        )
    }
}
