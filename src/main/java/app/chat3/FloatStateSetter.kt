/*
 * Stores any Number into a Float state through toFloat, so Int 3 becomes 3f and Double 2.5 becomes
 * 2.5f.
 */
package app.chat3

import androidx.compose.runtime.MutableState

class FloatStateSetter(
    private val mutableState: MutableState<Float>
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        mutableState.value = value.toFloat()
    }
}
