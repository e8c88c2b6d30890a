/*
 * Serializable chat view model holding the channel's peers, read marker, display and mute settings
 * and peer pagination cursor, with helpers that derive the other participant and counts.
 */
package app.state2

import app.chat.mute.SubmitMode
import app.clubmembers.ChatPeersKey
import app.domain.ChannelType
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.ChatMessagePublic
import com.welnenia.apiClient.models.ChatPeerPublic
import app.collections.IdSet
import java.io.Serializable

data class UiChatPublic(
    val uuid: String,
    val type: ChannelType?,
    val peers: IdSet<ChatPeerPublic>,
    val lastReadSeqid: ChatMessageId?,
    val customTitle: String?,
    val creatorUuid: String?,
    val niftyContentUuid: String?,
    val coverAsset: Asset?,
    val muteMode: SubmitMode?,
    val activePeerCount: Int?,
    val peersCursor: ChatPeersKey?
) : Serializable {

    /**
     * Returns the one peer profile UUID that differs from the logged-in user, or null when none or
     * more than one remains.
     */
    fun findOtherPeerName(
        state: AppState
    ): String? {
        return peers.map { it.profileUUID }
            .filter { it != state.loggedUserId }
            .singleOrNull()
    }

    /**
     * Uses peers.size when activePeerCount is null and subtracts one; e.g. 3 peers gives 2, and an
     * empty set gives -1.
     */
    val otherPeerCount: Int
        get() = (activePeerCount ?: peers.size) - 1

    /**
     * Missing seqids count as 0, so a null message with a null lastReadSeqid counts as last read,
     * and so does a message whose seqid equals the marker.
     */
    fun isLastRead(cmp: ChatMessagePublic?): Boolean {
        return ((cmp?.seqid ?: 0) - (lastReadSeqid ?: 0)) == 0
    }
}
