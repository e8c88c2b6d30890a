/*
 * Keyboard-action callback that hides the software keyboard when the action fires, and does
 * nothing when no controller was given.
 */
package app.dorneRel.screen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

class EvviDexPriceLambda(val priceState: SoftwareKeyboardController?) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        priceState?.hide()
    }
}
