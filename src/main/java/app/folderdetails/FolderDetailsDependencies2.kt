/*
 * Holds the app state store and NFT API used by folder-detail code.
 */
package app.folderdetails

import app.state2.WelneniaStore
import app.api.NftApi

open class FolderDetailsDependencies2(
    internal val appStateStore: WelneniaStore,
    internal val nftApi: NftApi
)
