package keys

import com.welnenia.apiClient.models.ChatPublic

/**
 * The key a chat's messages are stored under.
 */
fun ChatPublic.chatKey(): String = uuid
