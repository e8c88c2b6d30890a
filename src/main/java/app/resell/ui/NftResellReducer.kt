/*
 * Applies a resell to the app state: it sets the description on the NFT's repost post if there is
 * one, marks the NFT listed at the new price, then clears the current path. Each step works on the
 * state the step before produced.
 */
package app.resell.ui

import app.state2.AppState
import app.state2.ClearPathAction
import app.state2.Action as BubblehouseAction
import app.state2.NftApiLenses
import app.state2.EntityId.PostId
import app.injection.AppStateMiddleware as Reducer
import com.welnenia.apiClient.models.Pricing
import app.domain.Currency2

class NftResellReducer(
    val input: NftResellThunk.Input
) : BubblehouseAction {

    override fun apply(state: AppState, reducer: Reducer): AppState {
        val mainNft = state.appData.nfts[input.nftId]
        // With no NFT in state or no repostUUID, postId is null and the post update is skipped, so
        // state passes through unchanged.
        val postId = mainNft?.repostUUID?.let(
            ::PostId
        )
        val resellPostUpdate = postId?.let { id ->
            NftApiLenses.postNftsLens(id).modify(state) {
                it.map { post ->
                    post.copy(
                        description = input.description
                    )
                }
            }
        } ?: state
        // Throws if the NFT has no pricing. The amount goes into the field for the pricing's base
        // currency, so a USD base sets usd and leaves eth as it was.
        val resellState =
            NftApiLenses.nftLens(input.nftId.asString).modify(resellPostUpdate) {
                it.map { nft ->
                    nft.copy(
                        isListed = true,
                        pricing = nft.pricing!!.withPrice(input.amount),
                    )
                }
            }
        // Leaves the resell screen.
        return ClearPathAction.apply(resellState, reducer)
    }
}

/** The same pricing at [amount] in its base currency. */
private fun Pricing.withPrice(amount: Long): Pricing = when (baseCurrency) {
    Currency2.USD -> copy(usd = amount)
    Currency2.ETH -> copy(eth = amount)
}
