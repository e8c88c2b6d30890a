package app.folderdetails

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Store and API behind a folder's transactions feed, one for the whole app.
 */
class FolderRepository(appStateStore: WelneniaStore, nftApi: NftApi) : FolderDetailsDependencies2(appStateStore, nftApi)
