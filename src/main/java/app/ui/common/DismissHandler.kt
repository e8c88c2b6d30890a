/*
 * A one-argument callback that ignores its Int, empties the title, then clears keyboard focus.
 */
package app.ui.common

import androidx.compose.ui.focus.FocusManager

class DismissHandler(
    private val onTitleChange: (String) -> Unit,
    private val focusManager: FocusManager
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        onTitleChange("")
        focusManager.clearFocus()
    }
}
