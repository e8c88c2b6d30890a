/*
 * A composable helper that feeds a channel's messages to a callback for as long as it stays in
 * composition.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

@Composable
fun <T> collectChannelEffect(
    channel: Channel<T>,
    onReceived: suspend (T) -> Unit
) {
    // The scope belongs to this composition, so it is also cancelled when the composable leaves.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the receive loop starts once when this enters composition and keeps the
    // onReceived given at that first composition. A channel hands each message to one receiver, so
    // two collectors on the same channel split the messages between them.
    DisposableEffect(Unit) {
        val job = coroutineScope.launch {
            for (message in channel) {
                // Handlers run one after another: the next message is not taken until onReceived
                // returns, and the loop ends if the channel is closed.
                onReceived(message)
            }
        }
        // Leaving composition cancels the loop. Messages sent after that stay in the channel for
        // the next receiver.
        onDispose {
            job.cancel()
        }
    }
}
