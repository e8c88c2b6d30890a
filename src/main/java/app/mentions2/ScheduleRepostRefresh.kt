/*
 * After a 200 ms pause, takes all queued collections in one locked step, moves them into
 * pendingCollections, empties the queue and clears job, then requests them in a single query. Each
 * Fetched or Error emission removes every id of that batch from pendingCollections.
 */
package app.mentions2

import app.state2.EntityId.PostId
import app.ui.common.Resource
import com.welnenia.apiClient.models.UniversalQueryInput
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class ScheduleRepostRefresh(private val service: FetchMissingDataService, private val collection: PostId) {
    suspend fun run() {
        // Collections queued during this delay are sent in one request
        delay(200)
        // Example: queued {p1, p2} becomes this request, pendingCollections gains p1 and p2, and
        // the queue is left empty; ids queued after this block are not part of this batch.
        val collectionsToFetch = synchronized(service.lock) {
            val toFetch = service.queuedCollections
            service.pendingCollections = service.pendingCollections + service.queuedCollections
            service.queuedCollections = setOf()
            service.job = null

            toFetch
        }
        val response = service.api.run(
            UniversalQueryInput(
                postUUIDs = collectionsToFetch.map {
                    it.uuid
                }
            )
        )
        // Every collection taken from the queue is released on completion.
        response.collect(object : FlowCollector<Resource<*>> {
            override suspend fun emit(value: Resource<*>) {
                // One collector per id removes the ids one by one; a non-terminal emission removes
                // none of them.
                collectionsToFetch.forEach { RepostRefreshCollector(service, it).emit(value) }
            }
        })
    }

    private class RepostRefreshCollector(
        private val service: FetchMissingDataService,
        private val collection: PostId
    ): FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value is Resource.Fetched<*> || value is Resource.Error) {
                synchronized(service.lock) {
                    service.pendingCollections -= collection
                }
            }
        }
    }
}
