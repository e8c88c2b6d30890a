/*
 * Handles a keyboard action by clearing focus through the held FocusManager; the action scope is
 * ignored and no form data is touched.
 */
package app.mysterybox.tieredition

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class ResetFormAction(
    private val callback: FocusManager,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        callback.clearFocus()
    }
}
