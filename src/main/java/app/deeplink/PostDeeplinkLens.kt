package app.deeplink

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/**
 * Writes the args to draftsState.pendingPostDeeplink, replacing any earlier value, either as a
 * dispatched action or as a plain transform.
 */
class PostDeeplinkLens(private val args: PostDeeplinkArgs)  : Action, StateTransform {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return apply(state)
    }

    override fun apply(state: AppState): AppState {
        return state.copy(draftsState = state.draftsState.copy(pendingPostDeeplink = args))
    }
}
