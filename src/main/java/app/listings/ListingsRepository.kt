package app.listings

import app.api.PostApi
import app.state2.WelneniaStore

/**
 * Store and post API behind the listed editions of an NFT post, one for the whole app.
 */
class ListingsRepository(
    val appStateStore: WelneniaStore,
    val postsApi: PostApi
)
