package app.resell.ui

import androidx.compose.foundation.text.KeyboardActionScope

class DismissHandler(
    val navigator: androidx.compose.ui.focus.FocusManager) : (KeyboardActionScope) -> Unit {
    /**
     * The scope argument is unused; each call invokes navigator.clearFocus() once.
     */
    override fun invoke(scope: KeyboardActionScope) {
        navigator.clearFocus()
        return Unit
    }
}
