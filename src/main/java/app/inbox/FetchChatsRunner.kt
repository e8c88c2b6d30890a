/*
 * Suspends on the thunk's chat api and returns its chat listing.
 */
package app.inbox

class FetchChatsRunner(private val repository: FetchChatsThunk) {
    suspend fun run() = repository.api.listChats()
}
