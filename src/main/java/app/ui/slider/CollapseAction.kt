/*
 * A callable object that passes the flag state and false to setHandlesCropping.
 */
package app.ui.slider

import androidx.compose.runtime.MutableState

class CollapseAction(private val flagState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setHandlesCropping(flagState, false)
    }
}
