/*
 * Holds the store and NFT API that UniversalResponseHandler dispatches through.
 */
package app.folderdetails

import app.api.NftApi
import app.state2.WelneniaStore

open class FolderDetailsDependencies(val store: WelneniaStore, val nftApi: NftApi)
