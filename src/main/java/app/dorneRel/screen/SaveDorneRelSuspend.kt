/*
 * Builds a flow from SaveDorneRelRequest and collects it with SaveStateCollector, so each run call
 * performs the request once and suspends until it completes.
 */
package app.dorneRel.screen

import com.welnenia.apiClient.notGenerated.DorneRelCommand
import com.welnenia.ui.dorneRel.DorneRelViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

class SaveDorneRelSuspend(
    val model: DorneRelViewModel,
    val command: DorneRelCommand
) {
    suspend fun run(scope: CoroutineScope) {
        flow(SaveDorneRelRequest(model, command)::invoke)
            .collect(SaveStateCollector(model))
    }
}
