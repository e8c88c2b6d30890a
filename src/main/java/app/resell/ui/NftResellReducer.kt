package app.resell.ui

import app.state2.AppState
import app.state2.AppStateLens
import app.state2.Action as BubblehouseAction
import app.state2.NftApiLenses
import app.state2.EntityId.PostId
import app.injection.AppStateMiddleware as Reducer

class NftResellReducer(
    val input: NftResellThunk.Input
) : BubblehouseAction {

    override fun apply(state: AppState, reducer: Reducer): AppState {
        val mainNft = state.nftsState.nfts[input.nftId]
        // With no NFT in state or no repost id, the description update is skipped and state passes
        // through unchanged.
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
        val resellState =
            NftApiLenses.nftLens(input.nftId).modify(resellPostUpdate) {
                it.map { nft ->
                    nft.copy(
                        onSale = true,
                        pricing = nft.pricing!!.withPrice(input.amount),
                    )
                }
            }
        // Removes the topmost drawer entry; an empty stack stays empty.
        return AppStateLens.navigationOrDefaultLens
            .compose(AppStateLens.drawerStackLens)
            .modify(resellState) { it.dropLast(1) }
    }
}
