package app.cynolor

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware
import app.state2.NftApiLenses
import com.welnenia.apiClient.models.Pricing

/**
 * The key selects the nft through NftApiLenses; the copy keeps every field except prices.
 */
class PricingUpdateAction (
    val key: String,
    val pricing: Pricing,
) : Action {
    // Replaces the pricing of the stored nft, if it is present
    override fun apply(
        state: AppState,
        reducer: AppStateMiddleware
    ): AppState  = NftApiLenses.nftLens(key)
        .modify(state) { maybeNft ->
            maybeNft.map { it.copy(
                pricing = pricing,
            ) }
        }
}
