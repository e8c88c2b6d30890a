/*
 * Runs the profile repository for one user id and collects the returned flow until it completes.
 * The nested emitter takes no action on any emitted Resource.
 */
package app.inbox

import app.ui.common.Resource
import com.welnenia.ui.inbox.InboxViewModel
import kotlinx.coroutines.flow.FlowCollector

class UnfollowClickedCollector(private val viewModel: InboxViewModel, private val userId: String) {
    suspend fun collect() {
        viewModel.profileRepository.run(userId)
            .collect(UnfollowClickedEmitter())
    }
    class UnfollowClickedEmitter : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {

        }
    }
}
