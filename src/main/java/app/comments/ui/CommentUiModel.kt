package app.comments.ui

import app.state2.VerificationBadge
import q2.a_2

/** Data class to hold all comment information to present for the UI
 *
 * commentId
 * String
 * authorId:
 * String
 * avatarUrl:
 * String?
 * handle:
 * String
 * body:
 * annotated text
 * postDate:
 * String
 * verificationLevel:
 * VerificationBadge?
 *
 * */

data class CommentUiModel(
    val commentId: String,
    val authorId: String,
    val avatarUrl: String?,
    val handle: String,
    val body: a_2,
    val postDate: String,
    val verificationLevel: VerificationBadge?,
    val menuActions: List<CommentAction>,
)
