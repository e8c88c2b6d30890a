package app.util

import app.inbox.InboxPair
import app.state2.AppState
import kotlin.math.roundToInt

object CoreUtils {
    fun roundFloat(value: Float): Int = value.roundToInt()

    /** Unread messages and unread notifications; an unknown count is 0. */
    fun inboxPair(state: AppState): InboxPair =
        InboxPair(state.draftsState.unreadMessages ?: 0, state.draftsState.unreadNotifs ?: 0)
}
