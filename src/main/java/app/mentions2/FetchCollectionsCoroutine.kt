/*
 * Requests a batch of posts by UUID in one query, then removes that whole batch from the service's
 * pendingCollections under its lock once the response flow emits Fetched or Error.
 */
package app.mentions2

import app.ui.common.Resource
import app.state2.EntityId.PostId
import com.welnenia.apiClient.models.UniversalQueryInput
import kotlinx.coroutines.flow.FlowCollector

class FetchCollectionsCoroutine(private val service: FetchMissingDataService, private val collections: List<PostId>) {
    suspend fun run() {
        val response = service.api.run(
            UniversalQueryInput(
                postUUIDs = collections.map {
                    it.uuid
                }
            )
        )
        response.collect(FetchCollectionsCollector(service, collections))
    }

    private class FetchCollectionsCollector(
        private val service: FetchMissingDataService,
        private val collections: List<PostId>
    ): FlowCollector<Resource<*>> {
        /**
         * Other Resource values leave the batch pending; a repeated terminal emission is harmless
         * because removing absent ids from a set changes nothing.
         */
        override suspend fun emit(value: Resource<*>) {
            if (value is Resource.Fetched<*> || value is Resource.Error) {
                synchronized(service.lock) {
                    service.pendingCollections -= collections
                }
            }
        }
    }
}
