/*
 * Callback that sets the given dialog flag to true; repeated calls leave it true.
 */
package app.lazylist

import androidx.compose.runtime.MutableState

class SetLimitDialogVisible(
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        state.value = true
    }
}
