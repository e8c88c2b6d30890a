/*
 * Deletes one message from a chat by its chat and message UUIDs through the holder's API.
 */
package app.chat.actions

import app.chat.DeleteChatMessageCommand

class DeleteChatMessageRunner(
    private val holder: ChatMessageApiHolder,
    private val command: DeleteChatMessageCommand
) {
    suspend fun run() =
        holder.api.deleteChatMessage(command.chatUUID, command.messageUUID)
}
