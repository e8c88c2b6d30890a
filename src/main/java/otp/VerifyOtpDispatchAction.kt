/*
 * Takes the Unit result of verification and dispatches MarkTfaVerifiedAction to the store.
 */
package otp

import app.otp.VerifyOtpThunk

class VerifyOtpDispatchAction(private val deps: VerifyOtpThunk) : Function1<Unit, Unit> {

    override fun invoke(it: Unit) {
        deps.appStateStore.dispatch(MarkTfaVerifiedAction())
    }
}
