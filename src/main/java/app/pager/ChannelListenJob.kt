/*
 * Feeds every received channel value to block until receive throws or the coroutine is cancelled.
 */
package app.pager

import kotlinx.coroutines.channels.Channel

class ChannelListenJob(private val channel: Channel<Any>, private val block: suspend (Any) -> Unit) {
    suspend fun run() {
        while (true) {
            block(channel.receive())
        }
    }
}
