/*
 * Calls getFolder for folderId on thunk's NFT API and returns its result.
 */
package app.folderdetails

class FetchFolderThunkRun(val thunk: FetchFolderDependencies, val folderId: String) {
  suspend fun run() = thunk.nftApi.getFolder(folderId)
}
