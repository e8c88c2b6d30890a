/*
 * Bundles the store and NFT API used by the folder fetch steps.
 */
package app.folderdetails

import app.api.NftApi
import app.state2.WelneniaStore

open class FetchFolderDependencies(
  val store: WelneniaStore,
  val nftApi: NftApi
)
