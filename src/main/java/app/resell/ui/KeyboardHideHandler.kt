/*
 * Keyboard-action callback that hides the soft keyboard when a controller was supplied; with a
 * null controller every call does nothing.
 */
package app.resell.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class KeyboardHideHandler(
    val keyboardController: SoftwareKeyboardController?) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        if (this.keyboardController != null) {
            this.keyboardController.hide()
        }
        return Unit
    }
}
