/*
 * Carries a comment's text and post id, plus a random UUID unless one is supplied.
 */
package app.state2

import java.util.UUID

data class AddCommentRequest @JvmOverloads constructor(val comment: String, val postId: String, val commentUuid: String = UUID.randomUUID().toString())
