/*
 * Prefills the repost text for a collected NFT on the edit-post screen built by
 * `BaseEditPostViewModel`. `init` follows the post's links to the source post and the collected
 * NFT, then reads the title, edition and creator handle from store state. It sets the text, clears
 * the busy flag and copies the source post's tags. Publishing only sends the post's uuid on the
 * delete channel.
 */
package com.welnenia.ui.nftEditRepost

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.editpost.compose.BaseEditPostViewModel
import app.editpost.compose.EditPostDependencies
import app.state2.WelneniaStore
import app.state2.NftId
import app.ui.common.EventChannels
import com.welnenia.apiClient.models.Post
import app.mentions2.MentionCompletionState

class NFTEditRepostViewModel(
    savedStateHandle: SavedStateHandle,
    application: Application,
    store: WelneniaStore,
    mentionCompletionService: MentionCompletionState,
    dependencies: EditPostDependencies,
) : BaseEditPostViewModel(
    savedStateHandle,
    application,
    store,
    mentionCompletionService,
    dependencies,
) {
    init {
        // set repost default content
        val s = store.state
        val sourcePost = post?.links?.sourcePostUUID?.let { store.state.appData.posts[it] }
        val nftId = post?.links?.collectedNftId
        val edition = nftId?.let { s.appData.nfts[it] }?.edition
        val profileHandle = sourcePost?.profileUuid?.let { s.appData.profiles[it] }?.nano?.handle
        val nftTitle = sourcePost?.nftMintingOptions?.title

        setMentionQuery(if (nftTitle == null || profileHandle == null || edition == null) {
            ""
        } else {
            "I’ve just collected $nftTitle #$edition by @$profileHandle"
        })
        setBusy(false)

        // Without a source post, the tag list is empty.
        val tags = sourcePost?.tags ?: emptyList()
        setTags(tags)
    }

    /**
     * Both `isEdited` and `isValid` report true whatever the content is.
     */
    override val isEdited: Boolean get() = true
    override val isValid: Boolean? get() = true

    /**
     * The post is not sent anywhere here; only its uuid goes to `deleteEvents`.
     */
    override suspend fun publishPost(post: Post) {
        EventChannels.deleteEvents.send(post.uuid)
    }
}
