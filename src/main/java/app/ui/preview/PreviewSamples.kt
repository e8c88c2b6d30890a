package app.ui.preview

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.fetch.LoadingIndicators

object PreviewSamples {
    /**
     * A single stateless object, so every preview list shares the same item content instance.
     */
    val previewContent: @Composable LazyItemScope.() -> Unit = PreviewItemContent
}

/**
 * List item that shows the loading indicator.
 */
private object PreviewItemContent : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        with(scope) {
            LoadingIndicators.loadingIndicator()
        }
    }
}
