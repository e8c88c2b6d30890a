/*
 * No-argument callback that sets the shared Boolean flag to true.
 */
package app.resell.ui

import androidx.compose.runtime.MutableState

class SetTrueAction(
    val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        this.flag.value = true
        return Unit
    }
}
