/*
 * Action that stores its ReportAction payload as the state's pending flag request and does not use
 * the middleware argument.
 */
package app.state2

import app.injection.AppStateMiddleware

class StateFieldAssigner(val payload: ReportAction) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return state.copy(pendingFlagRequest = payload)
    }
}
