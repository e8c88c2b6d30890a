/*
 * Splits a set of typed names into those that already match a stored profile and those that need a
 * server search, then emits the growing set of confirmed mentions. Known matches are emitted at
 * once. After a 200 ms pause, each unknown name is searched in turn, and every hit triggers a
 * fresh emission. The shared state's sets, guarded by its lock, stop names that are mid-search or
 * known not to match from being searched again.
 */
package app.mentions2

import androidx.lifecycle.LiveDataScope
import app.comments.ui.InputMention
import app.state2.ProfileMiniReducer
import kotlinx.coroutines.delay
import app.api.NetworkResponse

internal class MentionCompletionCollector(
    private val state: MentionCompletionState,
    private val inputNames: Set<String>
) {
    suspend fun collect(collector: LiveDataScope<Set<InputMention>>) {
        val resolved = mutableSetOf<InputMention>()
        val needsLookup = mutableListOf<String>()

        synchronized(state.lock) {
            inputNames.forEach { handle ->
                val h = handle.lowercase()
                // Names are lowercased first and compared case-insensitively, so "Alice" against a
                // stored "alice" resolves as InputMention("alice").
                if (state.appStateStore.state.appData.profiles.values.any { it.nano.handle.equals(h, ignoreCase = true) }) {
                    resolved.add(InputMention(h))
                } else if (h !in state.nonMentionNames && h !in state.pendingNames) {
                    needsLookup.add(h)
                }
            }
        }

        collector.emit(resolved.toSet())
        delay(200)

        needsLookup.forEach { handle ->
            synchronized(state.lock) {
                state.pendingNames.add(handle)
            }
            // Stays null when the response is not a success, so the name is neither added nor
            // marked as a non-mention.
            var isMatch: Boolean? = null
            try {
                val searchResult = state.searchApi.searchProfilesByHandle(handle)
                val miniResult = (searchResult as? NetworkResponse.NetworkSuccess)?.body
                isMatch = miniResult?.any { handle.equals(it.handle, ignoreCase = true) }
                val filtered = miniResult?.let {
                    if (it.isEmpty()) null else it
                }
                if (filtered != null) {
                    state.appStateStore.dispatch(ProfileMiniReducer(filtered))
                }
            } finally {
                // Runs even when the search throws, so the pending mark never outlives this
                // attempt.
                synchronized(state.lock) {
                    state.pendingNames.remove(handle)
                    // A failed search leaves the name open for a later lookup
                    if (isMatch == false) {
                        state.nonMentionNames.add(handle)
                    }
                }
            }
            if (isMatch == true) {
                resolved.add(InputMention(handle))
                collector.emit(resolved.toSet())
            }
        }
    }
}
