package app.createpost

import app.state2.Action
import app.state2.AppState
import app.state2.acceptedTags
import app.state2.drafts as draftsState
import app.state2.moduleEditionState
import app.state2.tagTextInput
import app.injection.AppStateMiddleware

class TagUpdateAction(val newString: String) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val tagsOptional = AppState.draftsState.moduleEditionState.acceptedTags
        val tagInputOptional = AppState.draftsState.moduleEditionState.tagTextInput
        // Throws if the current draft has no tags list, so a draft must exist before tags are
        // edited.
        val currentTags = tagsOptional.getOrNull(state)!!
        val character = newString.lastOrNull()

        // On whitespace the stripped text is added as a tag when allowed, and the input is cleared
        if (character != null && character.isWhitespace()) {
            val stripped = TagValidator.stripWhitespace(newString)
            val updatedState = if (TagValidator.canAddTag(stripped, currentTags)) {
                // The appender ignores the list it receives and appends to currentTags, which was
                // read from this same state.
                tagsOptional.modify(state, TagListAppender(currentTags, stripped))
            } else {
                state  // no-op if not allowed
            }
            // The input is cleared even when the tag was rejected, so a duplicate or eleventh tag
            // is simply dropped.
            return tagInputOptional.modify(updatedState, EmptyStringMapper)
        } else {
            // Without whitespace the input is replaced verbatim and no tag is added.
            return tagInputOptional.modify(state) { newString }
        }
    }

    companion object TagValidator {

        // A tag is accepted when it is not blank, not present yet and fewer than 10 tags exist
        fun canAddTag(tag: String, currentTags: List<String>): Boolean {
            if (tag.isBlank()) return false
            for (existing in currentTags) {
                // Exact, case-sensitive match, compared after whitespace has been stripped.
                if (existing == tag) return false
            }
            // Checked after the duplicate test: with 9 tags a new one is accepted, with 10 it is
            // rejected.
            return currentTags.size < 10
        }

        // Removes all whitespace characters
        fun stripWhitespace(tag: String): String {
            val builder = StringBuilder()
            for (char in tag) {
                if (!char.isWhitespace()) {
                    builder.append(char)
                }
            }
            return builder.toString()
        }
    }

    // Appends the new tag to the captured list
    class TagListAppender(
        val current: List<String>,
        val newTag: String
    ) : Function1<List<String>, List<String>> {
        override fun invoke(list: List<String>): List<String> = current + newTag
    }

    object EmptyStringMapper : Function1<String, String> {
        override fun invoke(text: String): String = ""
    }
}
