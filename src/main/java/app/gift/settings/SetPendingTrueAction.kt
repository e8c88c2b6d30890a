/*
 * Action that sets the held Compose pending state to true on each call.
 */
package app.gift.settings

import androidx.compose.runtime.MutableState

class SetPendingTrueAction(
    private val pendingState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        pendingState.value = true
    }
}
