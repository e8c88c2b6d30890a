/*
 * Makes one network request that lists a user's folders. It hands back the raw response or API
 * error without processing it.
 */
package app.folder.state

import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.FoldersResponse

internal class FetchFoldersRunCoroutine(
    private val context: FetchFoldersDeps,
    private val userId: String
) {
    suspend fun run(): NetworkResponse<FoldersResponse, ApiError> {
        val userId = userId
        return context.nftApi.listFolders(userId)
    }
}
