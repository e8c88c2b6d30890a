/*
 * Calls content with the string only when it is non-null and not blank.
 */
package app.ui.common

import androidx.compose.runtime.Composable

@Composable
fun showIfNotBlank(
        value: String?,
        content: @Composable (String) -> Unit
) {
    value?.takeIf { !it.isBlank() }?.let {
        content(it)
    }
}
