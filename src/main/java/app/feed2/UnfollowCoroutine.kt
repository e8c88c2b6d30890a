/*
 * Runs vm.feedItemPager for the given string and collects its flow until it completes, dropping
 * each emitted Resource.
 */
package app.feed2

import app.ui.common.Resource
import com.welnenia.ui.feed.FeedItemViewModel
import kotlinx.coroutines.flow.FlowCollector

internal object UnfollowCoroutine {
    class UnfollowCollector : FlowCollector<Resource<Unit>> {
        override suspend fun emit(value: Resource<Unit>) {}

    }

    suspend operator fun invoke(vm: FeedItemViewModel, it: String) {
        vm.feedItemPager.run(it).collect(UnfollowCollector())
    }
}
