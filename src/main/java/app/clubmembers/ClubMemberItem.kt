/*
 * Pairs a chat peer with the profile found for it.
 */
package app.clubmembers

import app.state2.UiProfileNano
import com.welnenia.apiClient.models.ChatPeerPublic

data class ClubMemberItem(
    val peer: ChatPeerPublic,
    val profile: UiProfileNano,
)
