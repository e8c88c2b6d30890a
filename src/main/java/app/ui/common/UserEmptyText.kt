/*
 * Shows a grey Loading… text that takes the row's remaining width through weight, so it can only
 * be placed inside a Row.
 */
package app.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Stands in a user row for a profile that is not loaded yet. */
@Composable
fun RowScope.UserEmptyText() {
    Text(
        "Loading…",
        Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp),
        style = AppTypography.body(AppColors.colorGrey)
    )
}
