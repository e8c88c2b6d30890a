/*
 * Callable that passes the text state's value, read at call time, to onSubmit.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

class SubmitTextAction(
    private val onSubmit: (String) -> Unit,
    private val textState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        onSubmit(textState.value)
    }
}
