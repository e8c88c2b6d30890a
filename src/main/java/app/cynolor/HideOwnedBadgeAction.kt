/*
 * Callback that sets a shared Compose state flag to false when invoked.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

class HideOwnedBadgeAction (val flag: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
