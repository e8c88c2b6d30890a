package app.deeplink

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.DraftsState
import app.state2.drafts
import app.state2.postDeeplink

/**
 * Writes the args to drafts.postDeeplink, replacing any earlier value, either as a dispatched
 * action or as a plain transform.
 */
class PostDeeplinkLens(private val args: PostDeeplinkArgs)  : Action, StateTransform {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return apply(state)
    }

    override fun apply(state: AppState): AppState {
        return AppState.drafts
            .compose(DraftsState.postDeeplink)
            .set(state, args)
    }
}
