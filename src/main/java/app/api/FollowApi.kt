/*
 * Follows or unfollows a profile through one path, u/{profileUUID}/follow, where PUT follows and
 * DELETE unfollows; neither returns a body.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import retrofit2.http.DELETE
import retrofit2.http.PUT
import retrofit2.http.Path

interface FollowApi {

    @DELETE("u/{profileUUID}/follow")
    suspend fun unfollowProfile(
        @Path("profileUUID") profileUUID: String
    ): NetworkResponse<Unit, ApiError>

    @PUT("u/{profileUUID}/follow")
    suspend fun followProfile(
        @Path("profileUUID") profileUUID: String
    ): NetworkResponse<Unit, ApiError>
}
