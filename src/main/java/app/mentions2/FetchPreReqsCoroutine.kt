/*
 * Once the given result is Fetched or Error, removes this batch's folder prerequisites and
 * collections from the pending sets under the lock; any other result changes nothing.
 */
package app.mentions2

import app.state2.FolderId
import app.state2.EntityId.PostId
import app.ui.common.Resource

class FetchPreReqsCoroutine(private val service: FetchMissingDataService, private val collections: List<PostId>, private val preReqs: List<FolderId>) {
    fun run(result: Resource<*>) {
        when(result) {
            is Resource.Fetched<*>, is Resource.Error -> synchronized(service.lock) {
                service.pendingPreReqs -= preReqs
                service.pendingCollections -= collections
            }
            else -> {}
        }
    }
}
