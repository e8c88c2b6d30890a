/*
 * Draws a fixed-height divider in the app's divider color.
 */
package app.chat

import androidx.compose.foundation.layout.height
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.common.AppColors

/**
 * The upright line between the two 72dp halves of a dialog's button row.
 */
@Composable
fun ChatSeparator() {
    // The divider is given the row's height of 72dp so that it spans the whole row.
    VerticalDivider(Modifier.height(72.dp), color = AppColors.divider)
}
