/*
 * Groups the store and NFT API that CynoLor helpers such as FamilyCountersHandler use.
 */
package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

class CynoLorDependencies(
    val store: WelneniaStore,
    val nftApi: NftApi
)
