package otp

class FinalizeOtpRunContinuation(private val deps: FinalizeOtpDeps) {
    /**
     * Returns the getOwnProfile result untyped, as Any?, so callers must cast it.
     */
    suspend fun run(): Any? {
        return deps.otpApi.getOwnProfile()
    }
}
