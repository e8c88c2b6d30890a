package app.state2

import com.welnenia.apiClient.models.ClientConfigPublic

/** Getter and setter of the client config, for arrow lenses. */
object ClientConfigGetter : (AppState) -> ClientConfigPublic {
    override fun invoke(state: AppState): ClientConfigPublic = state.config
}

object ClientConfigSetter : (AppState, ClientConfigPublic) -> AppState {
    override fun invoke(state: AppState, config: ClientConfigPublic): AppState = state.copy(config = config)
}
