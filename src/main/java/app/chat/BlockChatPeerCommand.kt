/*
 * Pairs a chat id with the UUID of the profile to block in it.
 */
package app.chat

import app.state2.ChatId

data class BlockChatPeerCommand(
    val chatUUID: ChatId,
    val profileUUID: String,
)
