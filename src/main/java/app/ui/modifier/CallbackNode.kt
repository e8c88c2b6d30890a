/*
 * A marker interface for events, and a Modifier.Element that receives them through onEvent.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier

/**
 * What a CallbackNode is told about.
 */
interface ModifierEvent

/**
 * A modifier element that hands each event it gets on.
 */
interface CallbackNode : Modifier.Element {
    fun onEvent(event: ModifierEvent)
}
