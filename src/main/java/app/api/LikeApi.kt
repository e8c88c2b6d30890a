package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.LikeInfo
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.Response

interface LikeApi {

    /**
     * Uses the same path as likePost, and the HTTP method picks the action. The return type is
     * Response, not NetworkResponse.
     */
    @DELETE("posts/{postUUID}/like")
    suspend fun unlikePost(
        @Path("postUUID") postUUID: String
    ): Response<LikeInfo>

    @PUT("posts/{postUUID}/like")
    suspend fun likePost(
        @Path("postUUID") postUUID: String
    ): NetworkResponse<LikeInfo, ApiError>
}
