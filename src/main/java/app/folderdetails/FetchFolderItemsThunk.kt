package app.folderdetails

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Fetches a folder's posts (see UniversalResponseHandler); the component builds one for each
 * folder screen.
 */
class FetchFolderItemsThunk(store: WelneniaStore, nftApi: NftApi) : FolderDetailsDependencies(store, nftApi)
