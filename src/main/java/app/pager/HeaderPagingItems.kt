/*
 * Fills a lazy list from paging items, with an optional empty notice before them and a loading
 * indicator after them.
 */
package app.pager

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.ui.fetch.loadingIndicator

/**
 * Adds the paged items to [scope], an empty notice when [isEmpty], and a spinner while the next
 * page loads.
 */
fun <T : Any> addHeaderPagingItems(
    scope: LazyListScope,
    itemContent: @Composable (T) -> Unit,
    isEmpty: Boolean,
    items: LazyPagingItems<T>,
) {
    // The notice follows the caller's flag rather than itemCount, so it can show alongside items.
    if (isEmpty) {
        scope.item { Text("Nothing here yet", Modifier.padding(16.dp)) }
    }
    scope.items(items.itemCount) { index ->
        items[index]?.let { itemContent(it) }
    }
    // Only the append state is checked, so a refresh in progress shows no spinner here.
    if (items.loadState.append is LoadState.Loading) {
        scope.item { loadingIndicator() }
    }
}
