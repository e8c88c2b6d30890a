/*
 * Callback that adds one to a shared Compose counter state when invoked.
 */
package app.folderdetails

import androidx.compose.runtime.MutableState

internal class IncrementCounterAction(private val count: MutableState<Int>) : Function0<Unit> {
    override fun invoke() {
        count.value = this.count.value + 1
    }
}
