package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Store and NFT API for the checks of what the logged user owns, built for each NFT screen.
 */
class NftOwnershipDependencies(
    val store: WelneniaStore,
    val nftApi: NftApi,
)
