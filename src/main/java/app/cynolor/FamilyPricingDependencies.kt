/*
 * Carries the store and NFT API used by family pricing fetching and handling.
 */
package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

class FamilyPricingDependencies(
    val store: WelneniaStore,
    val nftApi: NftApi,
)
