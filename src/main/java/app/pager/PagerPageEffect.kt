/*
 * Lets a pager page react to tab events through a shared channel.
 */
package app.pager

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Runs onEvent for each event a tab row sends to its page (a tap on the tab already selected), for
 * as long as the page is shown.
 */
@Composable
fun PagerPageEffect(events: Channel<Any>, onEvent: suspend CoroutineScope.() -> Unit) {
    // Keyed on the channel, so a new channel restarts the loop and leaving composition ends it.
    LaunchedEffect(events) {
        for (event in events) {
            // The event's value is dropped; onEvent runs once per event, one at a time.
            onEvent()
        }
    }
}
