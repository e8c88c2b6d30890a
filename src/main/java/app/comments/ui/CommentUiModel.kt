package app.comments.ui

import app.state2.VerificationBadge
import androidx.compose.ui.text.AnnotatedString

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
    val body: AnnotatedString,
    val postDate: String,
    val verificationLevel: VerificationBadge?,
    val menuActions: List<CommentAction>,
)
