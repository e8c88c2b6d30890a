package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.LikeInfo
import hh.d_2
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path
import vq.w_2

interface LikeApi {

    /**
     * Uses the same path as likePost, and the HTTP method picks the action. The return type is
     * w_2, not d_2.
     */
    @DELETE("posts/{postUUID}/like")
    suspend fun unlikePost(
        @Path("postUUID") postUUID: String
    ): w_2<LikeInfo>

    @PUT("posts/{postUUID}/like")
    suspend fun likePost(
        @Path("postUUID") postUUID: String
    ): d_2<LikeInfo, ApiError>
}
