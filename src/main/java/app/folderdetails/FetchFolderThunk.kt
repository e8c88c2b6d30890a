package app.folderdetails

import app.api.NftApi
import app.state2.WelneniaStore

/**
 * Fetches one folder (see FetchFolderThunkRun); the component builds one for each folder screen.
 */
class FetchFolderThunk(store: WelneniaStore, nftApi: NftApi) : FetchFolderDependencies(store, nftApi)
