/*
 * Writes handles into the shared Compose flag, which recomposes its readers.
 */
package app.ui.slider

import androidx.compose.runtime.MutableState

fun setHandlesCropping(flagState: MutableState<Boolean>, handles: Boolean) {
    flagState.value = handles
}
