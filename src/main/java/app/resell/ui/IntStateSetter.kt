/*
 * Callback that writes each received Int into the shared MutableState.
 */
package app.resell.ui

import androidx.compose.runtime.MutableState

class IntStateSetter(
    val state: MutableState<Int>) : (Int) -> Unit {
    override fun invoke(number: Int) {
        this.state.value = number
        return Unit
    }
}
