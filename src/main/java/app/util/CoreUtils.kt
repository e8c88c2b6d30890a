/*
 * Holds small state helpers, among them the inbox's unread counts, which prefer stored values over
 * counts taken from loaded data.
 */
package app.util

import app.inbox.InboxPair
import app.state2.AppState
import kotlin.math.roundToInt

object CoreUtils {
    /**
     * roundToInt sends ties upward: 2.5 gives 3 and -2.5 gives -2, while NaN throws.
     */
    fun roundFloat(value: Float): Int = value.roundToInt()

    /** Unread messages and unread notifications; a count not set in the drafts is counted from the loaded chats and notifications. */
    fun inboxPair(state: AppState): InboxPair =
        InboxPair(
            state.draftsState.unreadMessages
                ?: state.chatsState.chats.count { (id, chat) -> !chat.isLastRead(state.chatsState.latestMessage(id.value)) },
            state.draftsState.unreadNotifs ?: state.appData.notifications?.count { !it.read } ?: 0,
        )
}
