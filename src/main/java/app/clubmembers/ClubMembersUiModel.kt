/*
 * Club members summary exposed as a ChatSummary: unreadCount returns membersCount and avatar
 * returns coverAsset, so any ChatSummary reader gets these values instead.
 */
package app.clubmembers

import androidx.compose.ui.graphics.Color
import app.chat3.ChatSummary
import com.welnenia.apiClient.models.Asset
import app.state2.UiProfileNano

data class ClubMembersUiModel(
    override val title: String,
    override val chatId: String,
    val coverAsset: Asset?,
    val rawTitle: String?,
    val users: List<UiProfileNano>,
    val dominantColor: Color,
    val canEditTitle: Boolean,
    val membersCount: Int,
) : ChatSummary {
    override val unreadCount: Int
        get() = membersCount

    override val avatar: Asset?
        get() = coverAsset

}
