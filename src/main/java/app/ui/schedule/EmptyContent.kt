package app.ui.schedule

import androidx.compose.runtime.Composable

/**
 * Empty placeholder.
 *
 * - Renders nothing visible.
 */
@Composable
fun EmptyContent() {}
