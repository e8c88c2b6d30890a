/*
 * Builds a preview list of one user's NFT posts, with the post named in saved state selected.
 * `previewState` is built once from the store at construction. `preview` is rebuilt from the
 * latest time and store state each time `combineTimerState` emits. `buildPreview` returns an empty
 * list with index -1 when the post is not among the user's NFTs.
 */
package com.welnenia.ui.nftCreationsPreview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.lanvavik.PreviewDataImpl
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.EntityId
import app.ui.common.combineTimerState
import app.ui.common.createTimer
import app.feed2.toFeedItems
import livedata.asLiveData
import org.threeten.bp.OffsetDateTime as DateTime

class NftCreationsPreviewViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * Both "userId" and "postId" must be in saved state, or `!!` throws while the view model is
     * being constructed.
     */
    private val userId = savedStateHandle.get<String>("userId")!!
    private val postId = EntityId.PostId(savedStateHandle.get<String>("postId")!!)
    val previewState = buildPreview(store.state, DateTime.now())

    val preview = combineTimerState(createTimer(200), store.asLiveData()) { time, state ->
        buildPreview(state, time)
    }

    private fun buildPreview(s: AppState, now: DateTime): PreviewDataImpl {
        val ownedNfts = s.appData.nftByAuthors[userId]?.toList() ?: emptyList()
        // `indexOfFirst` gives -1 for a missing id, which `takeIf` turns into null; for ids [a, b,
        // c] and postId c, the position is 2.
        val selectedPosition = ownedNfts.indexOfFirst { it == postId }.takeIf { it >= 0 }
        return when (selectedPosition) {
            null -> PreviewDataImpl(emptyList(), -1)
            else -> {
                val feedPosts = ownedNfts.toFeedItems(s, now)
                PreviewDataImpl(feedPosts, selectedPosition)
            }
        }
    }
}
