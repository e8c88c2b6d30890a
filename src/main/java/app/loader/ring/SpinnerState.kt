/*
 * Holds a frame counter plus offset and scale values as observable state, all starting at zero.
 */
package app.loader.ring

import androidx.compose.runtime.mutableStateOf

class SpinnerState {
    val frame = mutableStateOf(0)
    val xOffset = mutableStateOf(0f)
    val yOffset = mutableStateOf(0f)
    val scaleX = mutableStateOf(0f)
    val scaleY = mutableStateOf(0f)

}
