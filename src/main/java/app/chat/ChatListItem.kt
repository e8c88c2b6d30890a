/*
 * Models rows of a chat list as either a one-to-one chat built from a cached profile or a club
 * chat that also serves as a ChatSummary. Direct rows come from companion factories that look up
 * the profile and the logged-in user in AppState and return null when either is missing. Club rows
 * are built directly from data supplied by the caller.
 */
package app.chat

import androidx.compose.ui.graphics.Color
import app.chat3.ChatSummary
import app.state2.AppState
import app.state2.ChatId
import app.state2.UiChatPublic
import app.state2.UiProfileNano
import app.state2.VerificationBadge
import com.welnenia.apiClient.models.Asset

sealed class ChatListItem {
    abstract val myUUID: String
    abstract val isActive: Boolean

    data class Direct(
        override val myUUID: String,
        val profileId: String,
        val avatarUrl: String?,
        val handle: String,
        val verificationLevel: VerificationBadge?
    ) : ChatListItem() {
        override val isActive: Boolean
            get() = false

        companion object {
            /**
             * Returns null if the profile is not cached in appData or no user is logged in. A
             * missing handle becomes an empty string, so the row can still be built.
             */
            fun createForProfile(userId: String, state: AppState): ChatListItem? {
                val profile = state.appData.profiles[userId] ?: return null
                val myUuid = state.loggedUserId ?: return null

                return Direct(
                    myUUID = myUuid,
                    profileId = profile.nano.uuid,
                    avatarUrl = profile.nano.avatarUrl(),
                    handle = profile.nano.handle ?: "",
                    verificationLevel = profile.nano.verificationLevel
                )
            }

            /**
             * The other peer's name is used as the key into the profile map. A null name and an
             * uncached profile both give null.
             */
            fun createFromResolver(chat: UiChatPublic, state: AppState): ChatListItem? {
                val name = chat.findOtherPeerName(state) ?: return null
                return createForProfile(name, state)
            }
        }
    }

    data class Club(
        override val myUUID: String,
        override val chatId: String,
        val creator: UiProfileNano,
        val clubCustomTitle: String?,
        val membersCount: Int,
        val coverAsset: Asset?,
        val dominantColor: Color,
        val members: List<UiProfileNano>,
        override val title: String,
        val isCurrentUserACreator: Boolean,
    ) : ChatListItem(), ChatSummary {
        /**
         * Club rows always report active, while Direct rows never do.
         */
        override val isActive = true
        override val unreadCount: Int
            get() = membersCount

        override val avatar: Asset?
            get() = coverAsset
    }
}
