/*
 * A read-only chat summary with its ID, unread count, and optional avatar and title.
 */
package app.chat3

import com.welnenia.apiClient.models.Asset

interface ChatSummary {
    val chatId: String
    val unreadCount: Int
    val avatar: Asset?
    val title: String?
}
