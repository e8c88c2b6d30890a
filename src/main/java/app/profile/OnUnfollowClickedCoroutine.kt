/*
 * Performs an unfollow by running the profile interactor's call for the username. Invoking it
 * suspends until that flow completes, because only the flow's completion matters here.
 */
package app.profile

import app.ui.common.Resource
import com.welnenia.ui.profile.ProfileViewModel
import kotlinx.coroutines.flow.FlowCollector

class OnUnfollowClickedCoroutine(val model: ProfileViewModel, val username: String) {
    suspend operator fun invoke() {
        model.profileInteractor.run(username).collect(UnfollowStateCollector())
    }

    class UnfollowStateCollector() : FlowCollector<Resource<Unit>> {

        override suspend fun emit(value: Resource<Unit>) {
            // The emitted states are not used.
        }
    }
}
