/*
 * Adds one lazy list entry per notification, each drawn by NotificationRow with the shared Shape
 * and view model, when invoked with a lazy list's LazyListScope.
 */
package app.inbox

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.graphics.Shape
import com.welnenia.ui.inbox.InboxViewModel

internal class InboxLazyColumnBuilder(
    private val items: List<NotificationUiModel>,
    private val callbacks: Shape,
    private val viewModel: InboxViewModel,
) {

    operator fun invoke(lazyListScope: LazyListScope) {
        (lazyListScope.items(items.size) { index ->
            NotificationRow(items[index], callbacks, viewModel)
        })
    }
}
