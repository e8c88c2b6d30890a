/*
 * Reducer action that flags the pending TFA state as verified while keeping its token, by
 * rewriting that slot through appStateTfaPendingStateLens.
 */
package otp

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.appStateTfaPendingStateLens

class MarkTfaVerifiedAction : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The middleware argument is unused; only the TfaPendingState slot is modified.
        return appStateTfaPendingStateLens.modify(state, MarkTfaVerifiedReducer)
    }

    companion object {
        /**
         * Stateless singleton, so every apply reuses one reducer instance.
         */
        private object MarkTfaVerifiedReducer : (TfaPendingState) -> TfaPendingState {
            override fun invoke(tfaPendingState: TfaPendingState): TfaPendingState {
                return tfaPendingState.copy(optVerified = true)
            }
        }
    }
}
