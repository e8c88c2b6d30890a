package app.state2

import androidx.compose.runtime.compositionLocalOf

/** Whether the pager page that holds the reader is the one shown; false outside a pager. */
val LocalIsCurrentPage = compositionLocalOf { false }
