/*
 * Sends a fresh signal object to the collection channel for tab 0 and to the exchange channel
 * otherwise; the send can suspend.
 */
package app.ui.common

import kotlinx.coroutines.channels.Channel

suspend fun TabSelectionSuspend(
    tabIndex: Int,
    collectionChannel: Channel<Any>,
    exchangeChannel: Channel<Any>
) {
    val channel = if (tabIndex == 0) collectionChannel else exchangeChannel
    channel.send(Any())
}
