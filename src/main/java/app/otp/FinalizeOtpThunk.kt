/*
 * Bundles the app state store and account API used by the OTP finalize-step classes.
 */
package app.otp

import app.api.MyAccountApi
import app.state2.WelneniaStore

class FinalizeOtpThunk(
    val appStateStore: WelneniaStore,
    val otpApi: MyAccountApi
)
