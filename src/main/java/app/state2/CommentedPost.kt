/*
 * Parcelable notification about a comment on a post; its postId and commentId fields fulfil
 * PostTarget and CommentTarget.
 */
package app.state2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommentedPost(

    val recipient: String,
    val postAuthor: String,
    override val postId: String,
    override val commentId: String
) : BaseNotification(), CommentTarget, PostTarget, Parcelable
