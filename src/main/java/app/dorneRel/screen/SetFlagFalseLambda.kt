/*
 * Callback that sets the given Compose boolean state to false each time it runs.
 */
package app.dorneRel.screen

import androidx.compose.runtime.MutableState

class SetFlagFalseLambda(val flag: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        flag.value = false
    }
}
