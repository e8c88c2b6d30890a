/*
 * Callback that sets the given Compose boolean state to true each time it runs.
 */
package app.dorneRel.screen

import androidx.compose.runtime.MutableState

class SetFlagTrueLambda(val flag: MutableState<Boolean>): () -> Unit {
    override fun invoke() {
        flag.value = true
    }
}
