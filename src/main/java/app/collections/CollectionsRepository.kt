package app.collections

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Holds a WelneniaStore and an NftApi together; it has no behaviour of its own.
 */
class CollectionsRepository(val appStateStore: WelneniaStore, val nftApi: NftApi)
