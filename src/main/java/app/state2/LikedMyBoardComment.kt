package app.state2

import kotlinx.parcelize.Parcelize

/**
 * Someone liked the user's comment on a board.
 */
@Parcelize
data class LikedMyBoardComment(
    val boardId: String,
) : BaseNotification()
