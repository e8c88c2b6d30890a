/*
 * Turns typed text into mention suggestions: updateQuery extracts @handles, stores the text and
 * swaps in a new collector-backed source for mentions.
 */
package app.mentions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.comments.ui.InputMention
import app.mentions2.MentionCompletionCollector
import app.mentions2.MentionCompletionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class MentionCompletionViewModel(
    private val mentionCompletionService: MentionCompletionState
) {

    private val mutableMentions: MediatorLiveData<Set<InputMention>> = MediatorLiveData()
    private val mutableQuery = MutableLiveData("")

    val mentions: LiveData<Set<InputMention>> = mutableMentions
    val query: LiveData<String> = mutableQuery

    private var lastResult: LiveData<Set<InputMention>>? = null

    fun updateQuery(newValue: String) {

        // Matches "@" followed by letters or digits, each optionally followed by one "_" or ".",
        // ending at a word boundary. For example, "hi @ann.b and @ann" yields the set {ann.b,
        // ann}.
        val handleRegex = Regex(
            pattern = "(?<handle>@(?:[0-9a-zA-Z][_.]?)+)\\b"
        )

        // Collect the handles without their leading "@"
        val handles = handleRegex.findAll(newValue)
            .map { handle -> handle.value }
            .mapNotNull { handle -> if (handle.isEmpty()) null else handle.substring(1) }
            .filter { it.isNotBlank() }
            .toSet()
        mutableQuery.value = newValue

        // Detaching the previous source keeps results for an older query from overwriting newer
        // ones.
        lastResult?.let(mutableMentions::removeSource)

        // A 0 ms timeout cancels the collecting block once nothing observes it, such as after it
        // is removed on the next query.
        lastResult = liveData(Dispatchers.IO + SupervisorJob(), 0L) {
            MentionCompletionCollector(mentionCompletionService, handles).collect(this)
        }

        mutableMentions.addSource(requireNotNull(lastResult)) { inputMentions ->
            mutableMentions.value = inputMentions
        }
    }
}
