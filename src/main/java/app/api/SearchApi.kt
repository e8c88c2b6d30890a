/*
 * Searches content at content/ using the q query, with an optional usage filter.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ProfileMini
import com.welnenia.apiClient.models.SearchResults
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {

    @GET("content/")
    suspend fun search(
        @Query("q") q: String,
        @Query("usage") usage: String?
    ): NetworkResponse<SearchResults, ApiError>

    /**
     * The fixed usage=by_handle query stays in the relative URL, and Retrofit appends q after it.
     */
    @GET("content/?usage=by_handle")
    suspend fun searchProfilesByHandle(@Query("q") q: String): NetworkResponse<List<ProfileMini>, ApiError>
}
