/*
 * Like BooleanStateSetter, a callback that stores each value it receives in the given state.
 */
package app.crop.editor

import androidx.compose.runtime.MutableState

class BooleanStateUpdater(
    private val state: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
