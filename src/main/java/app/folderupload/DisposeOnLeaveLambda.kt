/*
 * Keyboard action handler that hides the software keyboard; with a null controller it does
 * nothing.
 */
package app.folderupload

import androidx.compose.foundation.text.KeyboardActionScope

import androidx.compose.ui.platform.SoftwareKeyboardController

class DisposeOnLeaveLambda(val disposable: SoftwareKeyboardController?) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(`$this$$receiver`: KeyboardActionScope) {
        disposable?.hide()
    }
}
