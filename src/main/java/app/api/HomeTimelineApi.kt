/*
 * Loads the home timeline from timeline/. The cursor query is non-null, so it is always sent.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Timeline
import retrofit2.http.GET
import retrofit2.http.Query

interface HomeTimelineApi {

    @GET("timeline/")
    suspend fun getHomeTimeline(
        @Query("cursor") cursor: String
    ): NetworkResponse<Timeline, ApiError>
}
