/*
 * Loads tag and discover timelines by integer page number, unlike the cursor-based home timeline.
 * page is non-null, so it is always sent.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Timeline
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TimelineApi {

    @GET("tags/{tag}/")
    suspend fun getTagTimeline(
        @Path("tag") tag: String,
        @Query("page") page: Int
    ): NetworkResponse<Timeline, ApiError>

    @GET("discover/")
    suspend fun getDiscoverTimeline(
        @Query("page") page: Int
    ): NetworkResponse<Timeline, ApiError>
}
