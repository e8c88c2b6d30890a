/*
 * Wraps the entered code in OtpInput, sends it to verifyTotp, and returns the response unchanged
 * for the caller to handle.
 */
package otp

import app.api.NetworkResponse
import app.otp.VerifyOtpThunk
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.OtpInput

class VerifyOtpRunContinuation(private val deps: VerifyOtpThunk, private val code: String) {
    suspend fun run(): NetworkResponse<Unit, ApiError> {
        val otpInput = OtpInput(code)
        return deps.otpApi.verifyTotp(otpInput)
    }
}
