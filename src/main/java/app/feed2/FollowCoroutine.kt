/*
 * Runs vm.feedItemStore for the given string and drains its flow, ignoring every emitted Resource;
 * the call suspends until the flow completes.
 */
package app.feed2

import app.ui.common.Resource
import com.welnenia.ui.feed.FeedItemViewModel
import kotlinx.coroutines.flow.FlowCollector

internal object FollowCoroutine {
    class FollowCollector : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {}

    }

    suspend operator fun invoke(vm: FeedItemViewModel, it: String) {
        vm.feedItemStore.run(it).collect(FollowCollector())
    }
}
