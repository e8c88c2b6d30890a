package app.api

import com.welnenia.apiClient.models.ApiError
import hh.d_2
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Follow and unfollow share one path; only the HTTP method, PUT or DELETE, differs.
 */
interface FollowApi {

    @DELETE("u/{profileUUID}/follow")
    suspend fun unfollowProfile(
        @Path("profileUUID") profileUUID: String
    ): d_2<Unit, ApiError>

    @PUT("u/{profileUUID}/follow")
    suspend fun followProfile(
        @Path("profileUUID") profileUUID: String
    ): d_2<Unit, ApiError>
}
