/*
 * Callback that bumps a nullable Compose counter: null becomes 0, and 3 becomes 4.
 */
package app.cynolor

import androidx.compose.runtime.MutableState

class IncrementCounterAction (
    val counter: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        counter.value = counter.value?.plus(1) ?: 0
    }
}
