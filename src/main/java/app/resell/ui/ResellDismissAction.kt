/*
 * When invoked, it only sets the shared submitting flag back to false.
 */
package app.resell.ui

import androidx.compose.runtime.MutableState

class ResellDismissAction(
    val isSubmitting: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isSubmitting.value = false
    }
}
