package convert

import app.chat.mute.SubmitMode
import app.domain.ChannelType
import app.state2.ChatId
import app.state2.UiChatPublic
import com.welnenia.apiClient.models.ChatPublic
import kotlinx.collections.immutable.toPersistentSet

/**
 * The chat as the store keeps it, under its id. Wire strings that name no known channel type or
 * mute mode read as null.
 */
fun ChatPublic.toChatEntry(): Pair<ChatId, UiChatPublic> =
    ChatId(uuid) to UiChatPublic(
        uuid = uuid,
        type = ChannelType.values().firstOrNull { it.toString() == type },
        peers = peers.orEmpty().toPersistentSet(),
        lastReadSeqid = lastReadSeqid,
        customTitle = customTitle,
        creatorUuid = creatorUuid,
        niftyContentUuid = niftyContentUuid,
        coverAsset = coverAsset,
        muteMode = when (muteMode) {
            "complete" -> SubmitMode.Complete
            "except_creator" -> SubmitMode.ExceptCreator
            else -> null
        },
        activePeerCount = activePeerCount,
        peersCursor = null,
    )
