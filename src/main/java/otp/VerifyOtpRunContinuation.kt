package otp

import com.welnenia.apiClient.models.OtpInput

class VerifyOtpRunContinuation(private val deps: VerifyOtpDeps, private val code: String) {
    suspend fun run(): Any? {
        val otpInput = OtpInput(code)
        // The code is sent as given, with no trimming or length check here.
        return deps.otpApi.verifyTotp(otpInput)
    }
}
