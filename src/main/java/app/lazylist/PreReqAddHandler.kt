package app.lazylist

import app.state2.ActionDispatcher
import app.profile.NftCreationGalleryItem
import app.state2.Action

internal class PreReqAddHandler(
    val nftItem: NftCreationGalleryItem,
    val items: List<SelectionOption>,
    val dispatcher: ActionDispatcher<Action, Action>,
    val onOverLimit: () -> Unit
) : () -> Unit {
    // Removes the post when already selected, adds it while fewer than 10 are selected, otherwise reports the limit.
    override fun invoke() {
        val action = PreReqItem.PostItem(nftItem.postId)
        // Only PostOption entries count as selected, matched by postId; this must agree with the
        // checkbox test in NftCreationContent.
        if (items.any { it is SelectionOption.PostOption && it.nftCreationGalleryItem.postId == nftItem.postId }) {
            dispatcher.dispatch(RemovePreReqItem(action))
        } else if (items.size < 10) {
            dispatcher.dispatch(AddPreReqItem(action))
        } else {
            onOverLimit()
        }
    }
}
