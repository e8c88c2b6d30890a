/*
 * Starts a fresh pending TFA state for the given token, replacing any earlier one and resetting
 * optVerified to false.
 */
package otp

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.appStateTfaPendingStateLens

class SetTfaTokenAction(val token: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return appStateTfaPendingStateLens.set(
            state,
            TfaPendingState(token = token, optVerified = false)
        )
    }
}
