/*
 * Decides which moderation actions a chat message offers.
 */
package app.chat

import app.state2.ChatId
import com.welnenia.apiClient.models.ChatMessagePublic

/**
 * The long-press actions on a message: its sender may remove it; a club's creator may also remove
 * another member's message, or block that member and remove it. A chat without an id has none.
 */
fun chatMessageActions(
    actorUuid: String,
    isClubCreator: Boolean,
    message: ChatMessagePublic,
    chatId: String?,
): List<ChatAction> {
    // Both commands need the chat id, so no action can be built without it.
    if (chatId == null) return emptyList()
    val delete = DeleteChatMessageCommand(chatId, message.uuid)
    val sender = message.senderUuid
    // The sender check comes first. A club creator looking at their own message therefore gets
    // only Remove, never a block against themselves.
    return when {
        sender == actorUuid -> listOf(ChatAction.Remove(delete))
        // A message with no sender can't be blocked, so even a creator gets no action on it.
        isClubCreator && sender != null ->
            listOf(ChatAction.Remove(delete), ChatAction.BlockAndRemove(BlockChatPeerCommand(ChatId(chatId), sender), delete))
        else -> emptyList()
    }
}
