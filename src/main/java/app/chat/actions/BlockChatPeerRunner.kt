/*
 * Sends one chat update that blocks one peer profile, naming only block_peers in its fields list.
 */
package app.chat.actions

import app.chat.BlockChatPeerCommand
import com.welnenia.apiClient.models.ChatInput

class BlockChatPeerRunner(
    private val holder: ChatApiHolder,
    private val command: BlockChatPeerCommand
) {
    suspend fun run() =
        holder.api.updateChat(
            command.chatUUID.value,
            ChatInput(
                blockPeers = listOf(command.profileUUID),
                fields = listOf("block_peers")
            )
        )
}
