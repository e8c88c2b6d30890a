/*
 * Scrolls a lazy list to its end each time an id arrives on a channel, once the caller's lookup
 * reports that the item is present. The listener runs in a composition-scoped coroutine that is
 * cancelled on dispose, and scrollToLastIndex performs the animated scroll.
 */
package app.ui.utils

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

@Composable
fun <T> SetupScrollingToLastItem(
    lazyListState: LazyListState,
    itemIdChannel: Channel<T>,
    indexToScrollTo: (T) -> Int,
) {
    val coroutineScope = rememberCoroutineScope()

    DisposableEffect(Unit) {
        val listeningJob = coroutineScope.launch {
            var previous = itemIdChannel.receive()
            while (true) {
                // Polls every 8 ms so the list can catch up; while the lookup returns -1, later
                // ids wait in the channel.
                delay(8)
                val index = indexToScrollTo(previous)
                yield()
                // -1 means the item is not in the list yet, so try again after the next delay
                if (index != -1) {
                    // Scrolls to the end, not to the looked-up index, because the index only
                    // signals that the item is present.
                    lazyListState.scrollToLastIndex()
                    previous = itemIdChannel.receive()
                }
            }
        }

        onDispose {
            listeningJob.cancel()
        }
    }
}

suspend fun LazyListState.scrollToLastIndex() {
    val numberOfChildren = this.layoutInfo.totalItemsCount
    // Clamped so that an empty list (count 0 gives -1) scrolls to index 0.
    val lastIndex = (numberOfChildren - 1).let {
        if (it < 0) {
            0
        } else {
            it
        }
    }
    animateScrollToItem(lastIndex)
}
