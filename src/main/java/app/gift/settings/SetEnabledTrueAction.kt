/*
 * Action that sets the held Compose boolean state to true on each call.
 */
package app.gift.settings

import androidx.compose.runtime.MutableState

class SetEnabledTrueAction(
    private val enabledState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        enabledState.value = true
    }
}
