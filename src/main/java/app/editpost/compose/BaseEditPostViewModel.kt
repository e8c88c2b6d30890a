/*
 * Holds the shared state of a post-editing screen: mention completion with the caption query, a
 * tag list and a boolean flag, each kept in its own live state. Subclasses supply validity, edit
 * status and how a returned post is applied. publish() takes a snapshot of the three states and
 * hands it to PublishPostSuspend, whose collector writes publishSuccess.
 */
package app.editpost.compose

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state2.EntityId.PostId
import app.mentions.MentionCompletionViewModel
import app.mentions2.MentionCompletionState
import app.state2.WelneniaStore
import com.welnenia.apiClient.models.Post
import kotlinx.coroutines.launch

abstract class BaseEditPostViewModel(
    savedStateHandle: SavedStateHandle,
    val application: Application,
    store: WelneniaStore,
    mentionCompletionService: MentionCompletionState,
    val repository: EditPostDependencies
) : ViewModel() {

    val mentionCompletion = MentionCompletionViewModel(mentionCompletionService)
    val tagsState = TagListLiveState()
    val busyState = BooleanLiveState()
    /**
     * Throws if the saved state has no "postId" entry, so the screen must be opened with that
     * argument.
     */
    val postId: PostId = PostId(savedStateHandle.get<String>("postId")!!)
    /**
     * Looked up once when the view model is built, not on each read.
     */
    val post = store.state.appData.posts[postId]
    val publishSuccess = MutableLiveData<Boolean>()
    val publishSuccessView: LiveData<Boolean> = publishSuccess

    fun setTags(newValue: List<String>) {
        tagsState.tags.value = newValue
    }

    fun setMentionQuery(newValue: String) {
        mentionCompletion.updateQuery(newValue)
    }

    fun setBusy(busy: Boolean) {
        busyState.flag.value = busy
    }

    fun updateInput(newValue: String) = setMentionQuery(newValue)

    fun onIsFeaturedChange(featured: Boolean) = setBusy(featured)

    /**
     * Sends the caption, the accepted tags and the featured flag as they stand now.
     */
    fun publish() {
        // Runs in viewModelScope, so it is cancelled when the view model is cleared. Null states
        // fall back to an empty caption, no tags and false, and the flag is passed as the draft
        // argument.
        viewModelScope.launch {
            PublishPostSuspend(
                this@BaseEditPostViewModel,
                mentionCompletion.query.value ?: "",
                tagsState.tags.value ?: emptyList(),
                busyState.flag.value ?: false
            ).publish()
        }
    }

    abstract val isEdited: Boolean?

    abstract val isValid: Boolean?

    abstract suspend fun publishPost(post: Post)

}
