/*
 * Holds process-wide conflated channels for one-shot events; each keeps only its latest unread
 * value, so bursts collapse into one.
 */
package app.ui.common

import kotlinx.coroutines.channels.Channel

object EventChannels {
    val loadEvents = Channel<Unit>(Channel.CONFLATED)
    val pageEvents = Channel<Unit>(Channel.CONFLATED)
    val saveEvents = Channel<Unit>(Channel.CONFLATED)
    val deleteEvents = Channel<String>(Channel.CONFLATED)
    val errorEvents = Channel<Throwable>(Channel.CONFLATED)
}
