package com.welnenia.ui.feed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feed2.FeedItem
import app.feed2.PostConfig
import app.feed2.toFeedItem
import arrow.core.Either
import com.welnenia.apiClient.models.PublicNFTRepostMini
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.threeten.bp.OffsetDateTime
import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.ui.common.createTimer
import app.mentions2.FetchMissingDataService
import app.minis.pagination.FetchAction
import app.state2.WelneniaStore
import app.state2.EntityId
import livedata.StateFlowAdapter
import app.timeline.CreatePagingSourceRef
import app.timeline.TimelineMediator

class FeedViewModel(
    private val appStateStore: WelneniaStore,
    _feedStore: TimelineMediator,
    missingDataService: FetchMissingDataService,
) : ViewModel() {

    private val missingDataService: FetchMissingDataService = missingDataService

    /**
     * The debounce window is 200 ms.
     */
    val debouncer = createTimer(200L)

    val appStateSelector = StateFlowAdapter.from(appStateStore)

    /**
     * A null initial key means the first load starts without a key. The remote mediator and the
     * paging source factory are both built from the same _feedStore.mediator. The pager loads 10
     * items per page.
     */
    @OptIn(ExperimentalPagingApi::class)
    val feedPagedFlow: Pager<FetchAction, EntityId> = Pager(
        config = PagingConfig(pageSize = 10),
        initialKey = null,
        remoteMediator = _feedStore.mediator,
        pagingSourceFactory = CreatePagingSourceRef(_feedStore.mediator),
    )

    private val feedItems = mutableMapOf<EntityId.PostId, StateFlow<Either<FeedItem, PublicNFTRepostMini>?>>()

    /**
     * The post's dominant colour as the store has it, for the placeholder shown until its page
     * loads; null when neither the post nor a repost of it is stored.
     */
    fun postBackgroundColor(id: EntityId.PostId): String? {
        val data = appStateStore.state.appData
        return data.posts[id]?.module?.dominantColor ?: data.repostsMini[id]?.postDominantColor
    }

    /**
     * A repost page of an owner's list: loads the owner's profile the page around the repost
     * names, unless the store has it.
     */
    fun prefetchAround(postId: EntityId.PostId, ownerUuid: String) {
        missingDataService.fetchMissingProfiles(listOf(ownerUuid))
    }

    /**
     * A post page as the store holds it: the post (Left), an NFT repost of it (Right), or null
     * until one is stored. One flow per post, so recomposing the page keeps its collector.
     */
    fun feedItem(id: EntityId.PostId, postConfig: PostConfig): StateFlow<Either<FeedItem, PublicNFTRepostMini>?> =
        feedItems.getOrPut(id) {
            appStateStore.states.map { state ->
                toFeedItem(id, state, OffsetDateTime.now())?.let { Either.Left(it) }
                    ?: state.appData.repostsMini[id]?.let { Either.Right(it) }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, null)
        }
}
