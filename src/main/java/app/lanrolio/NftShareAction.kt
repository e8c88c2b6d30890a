/*
 * Carries the id of the post that the owner's share entry acts on.
 */
package app.lanrolio

import app.state2.EntityId

data class NftShareAction(
    val postId: EntityId.PostId,
)
