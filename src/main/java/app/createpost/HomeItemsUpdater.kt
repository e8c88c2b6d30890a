/*
 * Puts the post at the front of the home item list unless an item with the same uuid is already
 * present.
 */
package app.createpost

import app.state2.EntityId

class HomeItemsUpdater(val postId: EntityId.PostId) : Function1<List<EntityId>, List<EntityId>> {
    override fun invoke(homeItemIds: List<EntityId>): List<EntityId> {
        return if(homeItemIds.any { it.uuid == postId.uuid }) {
            homeItemIds
        } else {
            listOf(postId) + homeItemIds
        }
    }
}
