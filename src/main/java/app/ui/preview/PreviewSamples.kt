/*
 * Provides a lazy-list item lambda that hands its LazyItemScope to a private object, which shows
 * loadingIndicator in that scope.
 */
package app.ui.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.fetch.loadingIndicator

object PreviewSamples {
    /**
     * Here this is the LazyItemScope that the lazy list gives each item.
     */
    val previewContent: @Composable LazyItemScope.() -> Unit = { PreviewItemContent.invoke(this) }
}

/**
 * List item that shows the loading indicator.
 */
private object PreviewItemContent {
    @Composable
    fun invoke(scope: LazyItemScope) {
        with(scope) {
            loadingIndicator()
        }
    }
}
