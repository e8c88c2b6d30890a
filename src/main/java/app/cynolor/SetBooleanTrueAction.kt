/*
 * Sets the held flag to true on each call and never resets it.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

internal class SetBooleanTrueAction(
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() { flagState.value = true }
}
