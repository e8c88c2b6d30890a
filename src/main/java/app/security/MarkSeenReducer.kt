package app.security

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

/** Adds the names of [seen] to the persisted set. */
class MarkSeenReducer(val seen: List<PromptKind>) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Names are stored with the followed tags, and the state is returned unchanged.
        reducer.persistence.setFollowedTags(reducer.persistence.getFollowedTags() + seen.map { it.name })
        return state
    }
}
