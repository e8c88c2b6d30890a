/*
 * Draws a centred "Gift" caption in the accent colour that is clickable only when enabled is true
 * and hasNoInput is false; a click hides the keyboard, if one is present, then calls onDismiss.
 */
package app.ui.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.common.AppColors
import app.ui.toolbar.TopBarClickableCaption

@Composable
internal fun GiftSheetContent(
    enabled: Boolean,
    hasNoInput: Boolean,
    view: SoftwareKeyboardController?,
    onDismiss: () -> Unit,
) {
    fun canSubmit() = enabled && !hasNoInput

    Box(contentAlignment = Alignment.Center) {
        // remember keeps one ComposeDismissAction across recompositions until view or onDismiss
        // changes.
        TopBarClickableCaption(
            text = "Gift",
            alignment = Alignment.CenterEnd,
            color = AppColors.accent,
            enabled = canSubmit(),
            onClick = remember(view, onDismiss) { ComposeDismissAction(view, onDismiss) }
        )
    }
}
