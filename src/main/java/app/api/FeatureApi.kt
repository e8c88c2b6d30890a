/*
 * Enrolls in a feature with a bodyless POST to enroll/{feature}, where a Feature enum constant
 * such as nft fills the segment.
 */
package app.api

import com.welnenia.apiClient.models.ApiError
import retrofit2.http.POST
import retrofit2.http.Path

interface FeatureApi {

    @POST("enroll/{feature}")
    suspend fun enrollFeature(
        @Path("feature") feature: Feature
    ): NetworkResponse<Unit, ApiError>

    enum class Feature {
        nft
    }
}
