/*
 * Edit-post screen model that fills the shared base editor from the existing post and from the
 * logged user's featured list. It always reports itself as not valid, has no edit state, and does
 * nothing when asked to publish.
 */
package com.welnenia.ui.editPost

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.welnenia.apiClient.models.Post
import app.editpost.compose.BaseEditPostViewModel
import app.editpost.compose.EditPostDependencies
import app.mentions2.MentionCompletionState
import app.state2.WelneniaStore

class EditPostViewModel constructor(
    savedStateHandle: SavedStateHandle,
    application: Application,
    store: WelneniaStore,
    mentionCompletionService: MentionCompletionState,
    dependencies: EditPostDependencies,
) : BaseEditPostViewModel(savedStateHandle, application, store, mentionCompletionService, dependencies) {
    init {
        setMentionQuery(post?.description ?: "")
        // Busy is true only when the logged user's featured content holds this post's id; a
        // missing user or list gives false.
        setBusy(store.state.loggedUser?.featuredContent?.contains(postId) ?: false)
        setTags(post?.tags ?: listOf())
    }

    override val isValid: Boolean
        get() = false

    override val isEdited: Boolean?
        get() = null

    override suspend fun publishPost(input: Post) {
        // No-op for this screen.
    }
}
