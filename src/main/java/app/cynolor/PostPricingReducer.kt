package app.cynolor

import com.welnenia.apiClient.models.CurrentFamilyPricing
import app.state2.Action
import app.state2.AppState
import app.state2.NftOfferGetter
import app.state2.NftOfferSetter
import app.state2.EntityId.PostId
import app.state2.StateLens
import app.injection.AppStateMiddleware
import app.lenses.OpticBuilders
import arrow.core.Some as Set
import arrow.core.None as Unset
import app.optics.Optics

/**
 * Action that reprices the NFT offer of one post from a family pricing response.
 */
class PostPricingReducer(
    val postId: PostId,
    val response: CurrentFamilyPricing,
) : Action {

    /**
     * A post that is not in state comes back unchanged, so a response for an unknown post changes
     * nothing.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return StateLens.post(postId)
            .update(state) { maybePost ->
                when (maybePost) {
                    is Unset -> maybePost
                    // Reprices the post's NFT offer
                    is Set -> Set(
                        Optics.modify(
                            OpticBuilders.optional(
                                NftOfferGetter,
                                "getOrModify",
                                NftOfferSetter,
                                "set",
                                NftOfferGetter,
                                NftOfferSetter,
                            ),
                            maybePost.value,
                            NftOfferPriceApplier(this@PostPricingReducer),
                        )
                    )
                }
            }
    }
}
