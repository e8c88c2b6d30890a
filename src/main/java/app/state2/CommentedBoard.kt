/*
 * Parcelable notification about a comment on a board; its commentId field fulfils CommentTarget.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentedBoard(

    val recipient: String,
    val boardAuthor: String,
    val boardId: String,
    override val commentId: String
) : BaseNotification(), CommentTarget, Parcelable
