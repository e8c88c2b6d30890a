/*
 * Identifies a message to delete; toString formats the chat UUID through ChatId.formatChatId.
 */
package app.chat

import app.state2.ChatId

data class DeleteChatMessageCommand(val chatUUID: String, val messageUUID: String) {
    override fun toString() = "DeleteChatMessageCommand(chatUUID=${ChatId.formatChatId(chatUUID)}, messageUUID=$messageUUID)"
}
