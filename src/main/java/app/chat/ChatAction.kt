/*
 * Closed set of moderation requests on a chat: delete a message, or block the peer and delete the
 * message together.
 */
package app.chat

sealed class ChatAction() {
    data class Remove(val deleteChatMessageCommand: DeleteChatMessageCommand) : ChatAction()

    data class BlockAndRemove(
        val blockChatPeerCommand: BlockChatPeerCommand,
        val deleteChatMessageCommand: DeleteChatMessageCommand
    ) : ChatAction()
}
