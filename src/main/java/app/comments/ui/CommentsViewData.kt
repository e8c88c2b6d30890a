/*
 * Holds one post's comments view: comments and count may be null; profiles map string keys to
 * public profiles, plus viewer details.
 */
package app.comments.ui

import app.state2.EntityId
import app.state2.UiProfilePublic
import com.welnenia.apiClient.models.CommentPublic

data class CommentsViewData(
    val comments: List<CommentPublic>?,
    val profiles: Map<String, UiProfilePublic>,
    val commentCount: Int?,
    val ownAvatarDownloadUrl: String?,
    val isPostCreator: Boolean,
    val loggedInUserId: String,
    val postId: EntityId.PostId,
)
