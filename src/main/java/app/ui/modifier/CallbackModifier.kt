/*
 * Wraps a callback as a modifier element and forwards each ModifierEvent to it. Equality and
 * hashing depend only on the callback, so two instances wrapping the same lambda compare equal.
 */
package app.ui.modifier

import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo

class CallbackModifier(val callback: (ModifierEvent) -> Unit) : CallbackNode, InspectorValueInfo(NoInspectorInfo) {
    override fun onEvent(event: ModifierEvent) = callback(event)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackModifier) return false
        return callback == other.callback
    }

    override fun hashCode(): Int = callback.hashCode()
}
