/*
 * Performs a follow by running the profile repository's call for the username. It collects the
 * resulting flow to completion with a collector that does nothing for each value.
 */
package app.profile

import app.ui.common.Resource
import com.welnenia.ui.profile.ProfileViewModel
import kotlinx.coroutines.flow.FlowCollector

class OnFollowClickedCoroutine(val model: ProfileViewModel, val username: String) {
    suspend operator fun invoke() {
        model.profileRepository.run(username).collect(FollowStateCollector())
    }

    class FollowStateCollector() : FlowCollector<Resource<Unit>> {

        override suspend fun emit(value: Resource<Unit>) {
            // The emitted states are not used.
        }
    }
}
