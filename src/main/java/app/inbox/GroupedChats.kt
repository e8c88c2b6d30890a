package app.inbox

import app.text.MemberCountLabel
import android.content.res.Resources
import app.domain.ChannelType
import app.state2.AppState
import app.state2.ChatId
import app.state2.UiChatPublic
import app.ui.common.AppColors2
import com.welnenia.R

/**
 * Chats split into direct, collector and club lists, each sorted, plus the sub tabs that currently
 * have content.
 */
internal data class GroupedChats(
    val direct: List<InboxItem2>,
    val collectors: List<InboxItem2>,
    val clubs: List<InboxItem2>,
    val availableSubTabs: List<SubTab>,
) {
    class Factory {
        @Suppress("NAME_SHADOWING")
        fun create(
            chats: Map<ChatId, UiChatPublic>,
            state: AppState?,
            resources: Resources,
        ): GroupedChats {
            val direct = mutableListOf<InboxItem>()
            val collectors = mutableListOf<InboxItem>()
            val clubs = mutableListOf<InboxItem>()
            for ((channelUUID, chat) in chats) {
                // Without an app state no chat can be resolved to an inbox item
                if (state == null) continue
                // Only direct and club channels become inbox items; every other channel type is
                // dropped.
                val item = when (chat.type) {
                    ChannelType.dm -> directItem(channelUUID, chat, state)
                    ChannelType.collectorsClub -> clubItem(channelUUID, chat, state, resources)
                    else -> null
                }
                if (item == null) continue
                when (chat.type) {
                    // A direct chat whose peer carries the my-collector badge goes to collectors
                    // instead of direct, so each chat lands in exactly one list.
                    ChannelType.dm -> if ((item as? InboxItem.DirectItem)?.isMyCollector == true) collectors.add(
                        item
                    ) else direct.add(item)
                    ChannelType.collectorsClub -> clubs.add(item)
                    else -> { }
                }
            }
            // Sorting happens on the raw items, before wrapping, because sortChats only takes
            // InboxItem.
            val directItems = ChatUtils.sortChats(direct).map { InboxItem2.ChatItem(it) }
            val collectorItems =
                ChatUtils.sortChats(collectors).map { InboxItem2.ChatItem(it) }
            val clubItems = ChatUtils.sortChats(clubs).map { InboxItem2.ChatItem(it) }
            // Clubs pass through an accumulator for the Clubs tab. Its output, not the sorted
            // list, is stored and decides whether the Clubs tab appears.
            val clubItems2 =
                ChatsListingItemAccumulator(SubTab.Clubs).also {  accumulator ->
                    clubItems.forEach { item ->
                        accumulator.addItem(item)
                    }
                }.listItems()
            // Tab order is Clubs, Collectors, Direct. Direct is always listed, so the list is
            // never empty.
            val subTabs = listOfNotNull(
                SubTab.Clubs.takeIf { clubItems2.isNotEmpty() },
                SubTab.Collectors.takeIf { collectorItems.isNotEmpty() },
                SubTab.Direct,
            )
            return GroupedChats(directItems, collectorItems, clubItems2, subTabs)
        }

        private fun directItem(
            channelUUID: ChatId,
            chat: UiChatPublic,
            state: AppState,
        ): InboxItem.DirectItem? {
            // A direct item needs the peer, the peer's profile, a last message and its text. If
            // any is missing, the chat is left out.
            val peerId = chat.findOtherPeerName(state) ?: return null
            val profile = state.appData.profiles[peerId]?: return null
            val lastMsg = state.chatsState.latestMessage(channelUUID.value) ?: return null
            val message = lastMsg.text
            val nano = profile.nano
            return if(message != null) InboxItem.DirectItem(
                uuid = channelUUID.value,
                message = message,
                offsetDateTime = lastMsg.sentAt,
                read = chat.isLastRead(lastMsg),
                isMyCollector = nano.myCollectorBadge ?: false,
                avatarUrl = profile.nano.avatarUrl(),
                handle = nano.handle ?: "",
                verificationLevel = nano.verificationLevel,
            ) else null
        }

        private fun clubItem(
            channelUUID: ChatId,
            chat: UiChatPublic,
            state: AppState,
            resources: Resources,
        ): InboxItem.ClubItem? {
            val ownerUUID = chat.creatorUuid ?: return null
            val owner = state.appData.profiles[ownerUUID]?.nano ?: return null
            val lastMsg = state.chatsState.latestMessage(channelUUID.value)
            // Missing sequence ids count as 0. For example, last message 12 and last read 9 gives
            // 3 unread. A negative result falls through to the members subtitle.
            val unread = (lastMsg?.seqid ?: 0) - (chat.lastReadSeqid ?: 0)
            val isMine = ownerUUID == state.loggedUserId
            // The owner is excluded. Peers without a loaded profile are dropped, so members.size
            // can be smaller than membersCount.
            val members = chat.peers.map { it.profileUUID }.minus(ownerUUID)
                .mapNotNull { uuid -> state.appData.profiles[uuid]?.nano }
            val cover = chat.coverAsset
            // The cover colour wins, and the owner's avatar colour is used only when the cover has
            // none.
            val dominantColor =
                AppColors2.parseHex(cover?.dominantColor ?: owner.avatar?.dominantColor)
            val membersCount = chat.otherPeerCount
            val subtitle = when {
                unread > 0 -> resources.getQuantityString(
                    R.plurals.unreadMessages,
                    unread,
                    unread
                )
                else -> MemberCountLabel.format(membersCount, resources)
            }
            return InboxItem.ClubItem(
                uuid = channelUUID.value,
                offsetDateTime = lastMsg?.sentAt,
                read = chat.isLastRead(lastMsg),
                isMine = isMine,
                title = ChatUtils.titleFor(chat.customTitle, isMine, owner.handle?:""),
                avatarUrl = owner.avatarUrl(),
                subtitle = subtitle,
                dominantColor = dominantColor,
                members = members,
                membersCount = membersCount,
                owner = owner,
                coverAsset = cover
            )
        }
    }

    companion object {
        /**
         * Factory keeps no state, so one shared instance serves every caller.
         */
        val factory = GroupedChats.Factory()
    }
}
