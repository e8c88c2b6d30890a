/*
 * Keyboard-action callback that moves focus to whatever field is attached to the given
 * FocusRequester when the action fires.
 */
package app.dorneRel.screen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

class EvviDexTitleLambda(val requester: FocusRequester) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        requester.requestFocus()
    }
}
