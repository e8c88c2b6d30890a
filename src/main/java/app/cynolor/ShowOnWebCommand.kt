/*
 * Pairs a post id with an optional code for viewing on the web.
 */
package app.cynolor

import app.state2.EntityId

data class ShowOnWebCommand(
    val code: String?,
    val postId: EntityId.PostId,
)
