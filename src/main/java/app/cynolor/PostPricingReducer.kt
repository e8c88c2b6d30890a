/*
 * Action that replaces the pricing on one post's NFT offer in the app state. It uses the family
 * pricing response, and NftOfferPriceApplier reads this action's response for each offer.
 */
package app.cynolor

import com.welnenia.apiClient.models.CurrentFamilyPricing
import app.state2.Action
import app.state2.AppState
import app.state2.EntityId.PostId
import app.state2.NftApiLenses
import app.injection.AppStateMiddleware

class PostPricingReducer(
    val postId: PostId,
    val response: CurrentFamilyPricing,
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return NftApiLenses.postNftsLens(postId).modify(state) { maybePost ->
            // Reprices the post's NFT offer; a post without an offer keeps none.
            maybePost.map { post -> post.copy(nftOffer = post.nftOffer?.let(NftOfferPriceApplier(this))) }
        }
    }
}
