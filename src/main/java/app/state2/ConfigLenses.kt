/*
 * Named function objects that read and write the client config and the update urgency. They can be
 * handed to arrow lenses as get and set halves.
 */
package app.state2

import app.domain.UrgencyLevel
import com.welnenia.apiClient.models.ClientConfigPublic

/** Getter and setter of the client config, for arrow lenses. */
object ClientConfigGetter : (AppState) -> ClientConfigPublic {
    /**
     * Reads the config straight from the state; it is never null here.
     */
    override fun invoke(state: AppState): ClientConfigPublic = state.config
}

object ClientConfigSetter : (AppState, ClientConfigPublic) -> AppState {
    override fun invoke(state: AppState, config: ClientConfigPublic): AppState = state.copy(config = config)
}

/** The update urgency the prompt shows, for arrow lenses. */
object ConfigFetchUrgencyGetter : (AppState) -> UrgencyLevel {
    /**
     * The urgency lives on the state's requestUpdate field, and the setter writes it there through
     * a copy.
     */
    override fun invoke(state: AppState): UrgencyLevel = state.requestUpdate
}

object ConfigFetchUrgencySetter : (AppState, UrgencyLevel) -> AppState {
    override fun invoke(state: AppState, urgency: UrgencyLevel): AppState = state.copy(requestUpdate = urgency)
}
