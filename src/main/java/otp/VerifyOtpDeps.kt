package otp

import app.api.MyAccountApi
import app.state2.WelneniaStore

/**
 * Same store and API pair as FinalizeOtpDeps, but for the verify step.
 */
class VerifyOtpDeps(
    val appStateStore: WelneniaStore,
    val otpApi: MyAccountApi
)
