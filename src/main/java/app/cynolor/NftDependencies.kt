/*
 * Store and NFT API shared by the NFT fetch and response handler.
 */
package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

class NftDependencies(
    val store: WelneniaStore,
    val nftApi: NftApi,
)
