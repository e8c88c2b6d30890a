/*
 * Immutable tier record: prize post id, title, edition count, weight and an optional asset URL.
 */
package app.mysterybox

import app.state2.EntityId

data class RemoteMysteryBoxTier(
    val prizeUUID: EntityId.PostId,
    val title: String,
    val editionsCount: Int,
    val weight: Int,
    val assetUrl: String?
)
