package app.folder.state

import com.welnenia.apiClient.models.FoldersResponse

internal class FetchFoldersRunCoroutine(
    private val context: FetchFoldersDeps,
    private val userId: String
) {
    /**
     * Fetches the folders for userId. Failures propagate to the caller.
     */
    suspend fun run(): FoldersResponse {
        val userId = userId
        return context.nftApi.listFolders(userId)
    }
}
