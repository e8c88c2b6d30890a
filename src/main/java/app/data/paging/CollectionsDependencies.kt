package app.data.paging

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Holds a WelneniaStore and an NftApi together; it has no behaviour of its own.
 */
open class CollectionsDependencies(val appStateStore: WelneniaStore, val nftApi: NftApi)
