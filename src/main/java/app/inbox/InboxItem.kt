/*
 * Models the rows of the chats list as a sealed class with a direct case and a club case. Each
 * gives an id, a last-message time, a read flag, a sort kind and a search match.
 */
package app.inbox

import androidx.compose.ui.graphics.Color
import app.state2.UiProfileNano
import app.state2.VerificationLevel
import com.welnenia.apiClient.models.Asset
import org.threeten.bp.OffsetDateTime

/**
 * A chat as the community list shows it: a direct chat with one peer, or a club.
 */
sealed class InboxItem {
    abstract val uuid: String
    /**
     * Null when the chat has no last-message time; the row then shows no time.
     */
    abstract val offsetDateTime: OffsetDateTime?
    abstract val read: Boolean

    /**
     * Higher kinds sort first: the user's own club ahead of other clubs.
     */
    abstract val kind: Int

    val isRead: Boolean get() = read

    /**
     * The search field matches the name shown on the row, ignoring case.
     */
    abstract fun matches(query: String): Boolean

    data class DirectItem(
        override val uuid: String,
        val message: String,
        override val offsetDateTime: OffsetDateTime?,
        override val read: Boolean,
        val isMyCollector: Boolean,
        val avatarUrl: String?,
        val handle: String,
        val verificationLevel: VerificationLevel?,
    ) : InboxItem() {
        override val kind: Int get() = 0
        /**
         * An empty query matches every row, since every string contains the empty string.
         */
        override fun matches(query: String) = handle.contains(query, ignoreCase = true)
    }

    data class ClubItem(
        override val uuid: String,
        override val offsetDateTime: OffsetDateTime?,
        override val read: Boolean,
        val isMine: Boolean,
        val title: String,
        val avatarUrl: String?,
        val subtitle: String,
        val dominantColor: Color,
        val members: List<UiProfileNano>,
        val membersCount: Int,
        val owner: UiProfileNano,
        val coverAsset: Asset?,
    ) : InboxItem() {
        /**
         * A club of the user's own has kind 1 and sorts ahead of direct chats and other clubs,
         * which both have 0.
         */
        override val kind: Int get() = if (isMine) 1 else 0
        override fun matches(query: String) = title.contains(query, ignoreCase = true)
    }
}

/**
 * Milliseconds since the epoch, for sorting chats by their last message.
 */
internal fun OffsetDateTime.epochMillis(): Long = toInstant().toEpochMilli()
