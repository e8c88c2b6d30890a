/*
 * Turns a LazyListState into a series of values from 0 to 1 handed to a callback. snapshotFlow
 * runs its block again whenever the list state it reads changes, distinctUntilChanged drops
 * repeated values, and LaunchedEffect restarts collection only when a different listState is
 * passed.
 */
package app.ui.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Receives how far a list's first row has scrolled out of view, from 0 to 1.
 */
fun interface ScrollProgressCallback {
    fun onProgress(fraction: Float)
}

/**
 * Reports the scroll progress of [listState]'s first row: its scrolled-off part over its height,
 * and 1 once a later row is first.
 */
@Composable
fun ObserveScrollProgress(listState: LazyListState, callback: ScrollProgressCallback) {
    LaunchedEffect(listState) {
        snapshotFlow {
            if (listState.firstVisibleItemIndex > 0) {
                1f
            } else {
                val height = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.size ?: 0
                // Example: a first row 200px high and scrolled by 50px gives 0.25; with no visible
                // rows the height is 0 and the result is 0.
                if (height <= 0) 0f else (listState.firstVisibleItemScrollOffset.toFloat() / height).coerceIn(0f, 1f)
            }
        }
            .distinctUntilChanged()
            .collect { callback.onProgress(it) }
    }
}
