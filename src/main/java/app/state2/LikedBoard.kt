/*
 * Parcelable notification type that carries the id of a liked board.
 */
package app.state2

import kotlinx.parcelize.Parcelize

@Parcelize
data class LikedBoard(
  val boardId: String,
): BaseNotification()
