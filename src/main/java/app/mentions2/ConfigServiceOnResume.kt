/*
 * On resume, builds a call-state flow from the config request and its response handler, then
 * collects it with ConfigResumeCollector.
 */
package app.mentions2

import app.ui.common.createCallState
import kotlinx.coroutines.CoroutineScope

class ConfigServiceOnResume(private val service: ConfigContext, private val scope: CoroutineScope) {
    suspend fun onResume() {
        val flow = createCallState(
            FetchConfigRun(service.service)::run,
            ConfigResponseHandler(service.service)
        )
        flow.collect(ConfigResumeCollector(service, scope))
    }
}
