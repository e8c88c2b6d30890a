/*
 * Fetches one folder's posts through the thunk's NFT API and returns the result.
 */
package app.folderdetails

suspend fun ListFolderPostsRunCoroutine(thunk: FetchFolderItemsThunk, folderId: String): Any {
    return thunk.nftApi.listFolderPosts(folderId)
}
