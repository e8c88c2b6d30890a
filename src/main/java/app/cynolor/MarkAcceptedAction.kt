/*
 * Callable that sets the given Compose boolean state to true.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

class MarkAcceptedAction(private val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
