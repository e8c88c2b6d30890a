/*
 * Bundles the store and the post API, and is open to subclassing.
 */
package com.welnenia.ui.nftEditionsListing.held

import app.api.PostApi
import app.state2.WelneniaStore

open class PostsDeps(
    val appStateStore: WelneniaStore,
    val postsApi: PostApi
)
