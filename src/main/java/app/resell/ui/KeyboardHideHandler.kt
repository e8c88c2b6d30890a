package app.resell.ui

import a1.m0_2
import androidx.compose.ui.platform.q1_2

class KeyboardHideHandler(
    val keyboardController: q1_2?) : (m0_2) -> Unit {
    override fun invoke(scope: m0_2) {
        // With no controller, the handler does nothing and does not throw.
        if (this.keyboardController != null) {
            this.keyboardController.b()
        }
        return Unit
    }
}
