/*
 * Shared mention-lookup state whose two name sets are guarded by synchronizing on the state
 * itself.
 */
package app.mentions2

import app.api.SearchApi
import app.state2.WelneniaStore

class MentionCompletionState(
    val appStateStore: WelneniaStore,
    val searchApi: SearchApi
) {
    val lock = this

    val nonMentionNames = mutableSetOf<String>()
    val pendingNames = mutableSetOf<String>()
}
