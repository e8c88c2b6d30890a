/*
 * Supplies the NFT enrollment request as a suspend function value that returns holder.enrollApi's
 * NetworkResponse for Feature.nft.
 */
package app.profile

import app.api.FeatureApi.Feature
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError

/**
 * The enrollment request of [EnrollmentDependencies].
 */
class EnrollIntoNftCoroutine(val holder: EnrollmentDependencies) : suspend () -> NetworkResponse<Unit, ApiError> {
    override suspend fun invoke() = holder.enrollApi.enrollFeature(Feature.nft)
}
