package app.collections

import app.api.NftApi
import app.data.paging.CollectionsDependencies
import app.state2.WelneniaStore

/**
 * The collections' store and API under the name the component builds them by, one for the whole
 * app.
 */
class CollectionsRepository(appStateStore: WelneniaStore, nftApi: NftApi) : CollectionsDependencies(appStateStore, nftApi)
