/*
 * Handles a fetched client config by dispatching one ActionSequence that applies
 * SetClientConfigAction first and NeedFetchReducer after it.
 */
package app.mentions2

import app.state2.ActionSequence
import com.welnenia.apiClient.models.ClientConfigPublic

class ConfigResponseHandler(private val service: ConfigService): (ClientConfigPublic)->Unit {
    override fun invoke(configResponse: ClientConfigPublic) {
        service.store.dispatch(
            ActionSequence(
                listOf(
                    SetClientConfigAction(configResponse),
                    NeedFetchReducer(),
                )
            )
        )
    }
}
