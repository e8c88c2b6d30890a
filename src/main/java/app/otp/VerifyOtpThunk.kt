package app.otp

import app.api.MyAccountApi
import app.state2.WelneniaStore

/**
 * Same store and API pair as FinalizeOtpThunk, but for the verify step.
 */
class VerifyOtpThunk(
    val appStateStore: WelneniaStore,
    val otpApi: MyAccountApi
)
