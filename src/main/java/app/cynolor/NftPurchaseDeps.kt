/*
 * Bundles the app store and NFT API that checkNftPurchase needs.
 */
package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

class NftPurchaseDeps(val appStateStore: WelneniaStore, val nftApi: NftApi)
