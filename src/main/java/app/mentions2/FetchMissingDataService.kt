/*
 * Tracks profile, folder and post ids that have requests in flight, and starts UniversalQuery
 * requests for profiles the store lacks. A fetch path filters out ids already in the store,
 * subtracts those already pending, marks the rest pending, launches a request, and a collector
 * clears them when the response emits Fetched or Error. The pending sets are replaced rather than
 * mutated, and are read and written inside synchronized(lock).
 */
package app.mentions2

import app.ui.common.UniversalQueryThunk
import app.state2.WelneniaStore
import app.state2.ChatId
import app.state2.FolderId
import app.state2.EntityId.PostId
import app.ui.common.Resource
import com.welnenia.apiClient.models.UniversalQueryInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class FetchMissingDataService(
    val store: WelneniaStore,
    val api: UniversalQueryThunk,
) {
    /**
     * The service itself is the monitor, so every helper class locks the same object.
     */
    val lock = this
    var pendingProfiles = setOf<String>()
    var pendingPreReqs = setOf<FolderId>()
    var pendingCollections = setOf<PostId>()
    var queuedCollections = setOf<PostId>()
    var job: Job? = null

    /**
     * Example: profiles [a, b, c], store has a, pendingProfiles {b}: missing is [b, c],
     * profilesToFetch is [c], and pendingProfiles becomes {b, c} until c's request finishes.
     */
    fun fetchMissingProfiles(profiles: List<String>) {
        val state = store.state
        val existingProfiles = state.appData.profiles.keys

        val missingProfiles = profiles.filterNot { existingProfiles.contains(it) }

        if (missingProfiles.isEmpty()) {
            return
        }

        val profilesToFetch = synchronized(lock) {
            missingProfiles - pendingProfiles
        }

        if (profilesToFetch.isEmpty()) {
            return
        }

        synchronized(lock) {
            pendingProfiles += profilesToFetch
        }
        // A new CoroutineScope with its own Job means the request is not cancelled along with the
        // caller.
        CoroutineScope(Job()).launch {
            val response = api.run(
                UniversalQueryInput(
                    profileUUIDs = missingProfiles
                )
            )
            response.collect(MissingProfilesCollector(this@FetchMissingDataService, profilesToFetch))
        }
    }

    /**
     * Candidates are the sender UUIDs of the chat's stored messages; null senders are dropped and
     * an unknown chat yields an empty list, which returns early.
     */
    fun fetchMissingProfiles(chatId: String) {
        val state = store.state
        val existingProfiles = state.appData.profiles.keys
        val missingProfiles = state.chatsState.messages[ChatId(chatId)]?.mapNotNull { publicChat ->
            publicChat.senderUuid
        }.orEmpty().filterNot { existingProfiles.contains(it) }

        if (missingProfiles.isNullOrEmpty()) {
            return
        }

        val profilesToFetch = synchronized(lock) {
            missingProfiles - pendingProfiles
        }

        if (profilesToFetch.isEmpty()) {
            return
        }

        synchronized(lock) {
            pendingProfiles += profilesToFetch
        }
        CoroutineScope(Job()).launch {
            val response = api.run(
                UniversalQueryInput(
                    profileUUIDs = missingProfiles
                )
            )
            response.collect(ChatProfilesCollector(this@FetchMissingDataService, profilesToFetch))
        }
    }

    suspend fun scheduleRepostRefresh(postId: PostId) = ScheduleRepostRefresh(this, postId).run()

    /**
     * Releases this request's profiles whether it succeeded or failed, so a later call can fetch
     * them again.
     */
    private class MissingProfilesCollector(private val service: FetchMissingDataService, private val profiles: List<String>): FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value is Resource.Fetched<*> || value is Resource.Error) {
                synchronized(service.lock) {
                    service.pendingProfiles -= profiles
                }
            }
        }
    }

    private class ChatProfilesCollector(private val service: FetchMissingDataService, private val profiles: List<String>): FlowCollector<Resource<*>> {
        override suspend fun emit(value: Resource<*>) {
            if (value is Resource.Fetched<*> || value is Resource.Error) {
                synchronized(service.lock) {
                    service.pendingProfiles -= profiles
                }
            }
        }
    }
}
