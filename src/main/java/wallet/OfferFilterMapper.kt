/*
 * Picks from app state the NFTs of one post whose isOwned is false, sorted by edition, or returns
 * null when the post is missing or the offer check fails.
 */
package wallet

import androidx.arch.core.util.Function
import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.UiNft

class OfferFilterMapper(val key: PostId) : Function<AppState, List<UiNft>?> {
    override fun apply(state: AppState): List<UiNft>? {
        val uiPost = state.appData.posts[key]
        if (uiPost != null) {

            val items = state.appData.nfts.values.filter { it.contentUUID == key.uuid }


            val offer = uiPost.nftOffer
            // Passes only when an offer exists and its editionsCount equals the number of loaded
            // NFTs for the post, for example 5 and 5; a null count fails.
            val nfts = if (offer != null && offer.editionsCount?.toInt() == items.size) {
                items.filter { !it.isOwned }.sortedWith(OfferPriceComparator<UiNft>())
            } else {
                null
            }
            return nfts
        }
        return null
    }
}
