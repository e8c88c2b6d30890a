package com.welnenia.ui.nftEditionsListing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.belvelio.NftEditionsUiModel
import app.minis.pagination.FeedPagingSource
import app.timeline.PageKey
import app.state2.WelneniaStore
import app.state2.EntityId
import app.state2.NftApiLenses
import app.ui.listedNfts.ListedEditionUiModel
import app.ui.listedNfts.ListedEditionsStateMapper
import app.ui.listedNfts.ListedNftsCreateCoroutine
import app.listings.ListingsRepository as ListedNftsDependencies
import app.ui.heldNfts.HeldNftsCreateCoroutine
import app.editions.EditionsRepository as HeldNftsDependencies
import app.ui.heldNfts.HeldEditionsSelector
import com.welnenia.apiClient.models.HeldNftItem
import feedpaging.PagedFeed
import lenses.atKey
import livedata.asLiveData
import org.threeten.bp.OffsetDateTime as DateTime

class NftEditionsListingViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    heldNftsRemoteMediatorFactory: HeldNftsDependencies,
    listedNftsRemoteMediatorFactory: ListedNftsDependencies,
) : ViewModel() {
    /**
     * Starts at 0. Nothing in this class changes it.
     */
    val pageIndex = MutableLiveData(0)
    /**
     * A missing "postId" in the saved state throws at construction.
     */
    private val postId = savedStateHandle.get<String>("postId")!!.let { EntityId.PostId(it) }
    val listedNfts: PagedFeed<PageKey, ListedEditionUiModel>
    val heldNfts: PagedFeed<PageKey, HeldNftItem>
    val headerState: LiveData<NftEditionsUiModel>

    init {
        // Captured once and passed to the listed-editions mapper. It is not refreshed while this
        // view model lives.
        val now = DateTime.now()
        // Listed and held editions page independently, each keyed by the same post. Cached pages
        // are read at that post's key, and further pages are fetched for it.
        listedNfts = FeedPagingSource(
            appStateStore = listedNftsRemoteMediatorFactory.appStateStore,
            fetchAction = NftApiLenses.appData.compose(NftApiLenses.listedNfts).atKey(postId),
            backendFetchAction = NftApiLenses.listedNftsFor(postId),
            stateSelector = ListedEditionsStateMapper(postId, now),
            createFetchCoroutine = ListedNftsCreateCoroutine(
                dependencies = listedNftsRemoteMediatorFactory,
                postId = postId,
            )
        ).pager()

        heldNfts = FeedPagingSource(
            appStateStore = heldNftsRemoteMediatorFactory.appStateStore,
            fetchAction = NftApiLenses.appData.compose(NftApiLenses.heldNfts).atKey(postId),
            backendFetchAction = NftApiLenses.heldNftsFor(postId),
            stateSelector = HeldEditionsSelector(postId),
            createFetchCoroutine = HeldNftsCreateCoroutine(
                dependencies = heldNftsRemoteMediatorFactory,
                postId = postId,
            )
        ).pager()

        // The title falls back to an empty string while the post is absent or has no minting
        // title.
        headerState = store.asLiveData().map {
            val postDraft = it.appData.posts[postId]

            NftEditionsUiModel(
                nftTitle = postDraft?.nftMintingOptions?.title ?: "",
            )
        }
    }
}
