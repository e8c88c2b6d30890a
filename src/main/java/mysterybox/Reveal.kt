/*
 * Queues a repost for a refresh when revealing starts. It reads the post and its source post from
 * the store state. Unless the source is a prize card, it adds the id to the service's queued
 * collections and starts the refresh job if there is none.
 */
package mysterybox

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.mentions2.FetchMissingDataService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.domain.CardKind
import app.state2.AppState
import app.state2.Locals.FetchMissingDataServiceLocal as LocalFetchMissingDataService
import app.state2.NftApiLenses
import app.state2.EntityId as PostKey

@Composable
fun HandleRevealing(isRevealing: Boolean, wildcardRepostUUID: PostKey.PostId) {
    val fetchMissingDataService: FetchMissingDataService = LocalFetchMissingDataService.current
    // The effect is keyed on isRevealing, so it reruns on each change; false does nothing.
    LaunchedEffect(isRevealing) {
        if (isRevealing) {
            val state: AppState = fetchMissingDataService.store.state
            val post = NftApiLenses.postNftsQ(wildcardRepostUUID)
                .getOrNull(state)
                ?.orNull()
            val sourcePost = post?.links?.sourcePostUUID?.let { uuid ->
                NftApiLenses.postNftsQ(uuid).getOrNull(state)?.orNull()
            }
            // A missing post or source post also leads to queuing; only a found prize source skips
            // it.
            if (sourcePost == null || sourcePost.nftMintingOptions?.role != CardKind.Prize) {
                // Holding the lock makes the duplicate check, the enqueue and the job start one
                // atomic step.
                synchronized(fetchMissingDataService.lock) {
                    val queuedOrPending =
                        wildcardRepostUUID in fetchMissingDataService.pendingCollections || wildcardRepostUUID in fetchMissingDataService.queuedCollections

                    // Ids already pending or queued are not added again.
                    if (!queuedOrPending) {
                        fetchMissingDataService.queuedCollections = fetchMissingDataService.queuedCollections + wildcardRepostUUID

                        // With an existing job, the id is only queued. A new job runs in its own
                        // scope, so it is not cancelled with this effect.
                        if (fetchMissingDataService.job == null) {
                            fetchMissingDataService.job =
                                CoroutineScope(Job()).launch {
                                    fetchMissingDataService.scheduleRepostRefresh(wildcardRepostUUID)
                                }
                        }
                    }
                }
            }
        }
    }
}
