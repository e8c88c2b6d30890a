/*
 * Runs the finalize step's network call, getOwnProfile on the account API held by the
 * FinalizeOtpThunk, and changes no state itself.
 */
package otp

import app.api.NetworkResponse
import app.otp.FinalizeOtpThunk
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.ProfileResponsePublic

class FinalizeOtpRunContinuation(private val deps: FinalizeOtpThunk) {
    /**
     * Returns the getOwnProfile result.
     */
    suspend fun run(): NetworkResponse<ProfileResponsePublic, ApiError> {
        return deps.otpApi.getOwnProfile()
    }
}
