package app.profile

import app.api.FeatureApi.Feature

/**
 * Returns the enrollment result untyped as Any?, so callers must cast it themselves.
 */
class EnrollIntoNftCoroutine(val holder: EnrollIntoNftThunk) : suspend () -> Any? {
    override suspend fun invoke() = holder.enrollApi.enrollFeature(Feature.nft)
}
