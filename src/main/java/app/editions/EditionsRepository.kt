package app.editions

import app.api.PostApi
import app.state2.WelneniaStore
import com.welnenia.ui.nftEditionsListing.held.PostsDeps

/**
 * Store and post API behind the held editions of an NFT post, one for the whole app.
 */
class EditionsRepository(appStateStore: WelneniaStore, postsApi: PostApi) : PostsDeps(appStateStore, postsApi)
