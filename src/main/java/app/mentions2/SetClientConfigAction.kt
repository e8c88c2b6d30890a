/*
 * Stores a fetched client config in three places: the persistence layer, the global AppConfig, and
 * the state returned through a lens.
 */
package app.mentions2

import app.state2.Action
import app.state2.AppState
import app.injection.AppStateMiddleware
import app.state2.ClientConfigGetter
import app.state2.ClientConfigSetter
import app.config.AppConfig
import arrow.optics.Lens
import com.welnenia.apiClient.models.ClientConfigPublic

class SetClientConfigAction(
    val config: ClientConfigPublic,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // These two writes take effect as soon as apply runs, separately from the returned state.
        reducer.persistence.clientConfig = config
        AppConfig.clientConfig = config
        return Lens(ClientConfigGetter, ClientConfigSetter).set(state, config)
    }
}
