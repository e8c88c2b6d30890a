/*
 * A (Boolean) -> Unit callback that writes each received value into the wrapped Compose state.
 */
package app.crop.editor

import androidx.compose.runtime.MutableState

class BooleanStateSetter(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
