package app.cynolor

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Holds the store and the NftApi client and keeps no state of its own.
 */
class NftRepository (
    val store: WelneniaStore,
    val nftApi: NftApi
)
