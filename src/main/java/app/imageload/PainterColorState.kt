/*
 * Holds alpha, brightness and saturation as Compose states, all starting at zero, plus a flag
 * starting false.
 */
package app.imageload

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PainterColorState(val alpha: MutableState<Float>, val brightness: MutableState<Float>, val saturation: MutableState<Float>) {
    constructor() : this(mutableStateOf(0f), mutableStateOf(0f), mutableStateOf(0f))

    val flag = mutableStateOf(false)
}
