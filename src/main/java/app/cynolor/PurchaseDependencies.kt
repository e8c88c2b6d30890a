package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Store and API handles for purchase steps. Same shape as CynoLorDependencies.
 */
class PurchaseDependencies(
    val nftApi: NftApi,
    val store: WelneniaStore
)
