/*
 * Defines a knob size, a modifier that turns any element into a 24dp white circle, and a separate
 * 8dp dark green dot.
 */
package app.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** Width (and height) of the page indicator's knob; the anchors leave room for it. */
val SliderKnobWidth = 24.dp

/** The page indicator's knob: a white disc over the track. */
fun Modifier.sliderKnob(): Modifier = size(SliderKnobWidth).clip(CircleShape).background(Color.White)

/** The knob's centre mark. */
@Composable
fun SliderKnob() {
    // clip comes before background, so the fill is cut to a circle; in the reverse order the dot
    // would be drawn square.
    Box(Modifier.size(8.dp).clip(CircleShape).background(AppColors.colorDarkGreen))
}
