/*
 * Callable that increases the shared Compose integer state by one on every invocation.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

internal class IncrementCount(
    val generation: MutableState<Int>,
) : () -> Unit {
    override operator fun invoke() {
        generation.value = generation.value + 1
    }
}
