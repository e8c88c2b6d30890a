/*
 * Runs the model's loader for one user id and collects its Resource stream only for its effects,
 * discarding every emitted value.
 */
package app.state2

import app.ui.common.Resource
import com.welnenia.model.AppStateViewModel
import kotlinx.coroutines.flow.FlowCollector

class FollowCollector(val model: AppStateViewModel, val userId: String) {
    suspend fun run() {
        // collect suspends until the loader's flow completes, so run returns only after loading
        // ends.
        model.loader.run(userId).collect(FollowEmitter())
    }
    inner class FollowEmitter: FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {
            // Emitted values are ignored
        }
    }
}
