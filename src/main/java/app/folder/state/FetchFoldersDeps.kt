/*
 * Holds the store and API client used for folder fetching.
 */
package app.folder.state

import app.api.NftApi
import app.state2.WelneniaStore

class FetchFoldersDeps(
    val store: WelneniaStore,
    val nftApi: NftApi
)
