/*
 * Identifies the post whose edit entry the banner offers to its author.
 */
package app.lanrolio

import app.state2.EntityId

data class NftEditAction(
    val postId: EntityId.PostId,
)
