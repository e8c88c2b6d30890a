package app.security

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/** Adds the names of [seen] to the persisted set. */
class MarkSeenReducer(val seen: List<PromptKind>) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Only the persisted set changes; the state is returned unchanged.
        reducer.persistence.seenFeatures = reducer.persistence.seenFeatures.orEmpty() + seen.map { it.name }
        return state
    }
}
