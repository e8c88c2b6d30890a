/*
 * Shows one NFT post's editions in two paged tabs, Listed and Held, under a header with the post's
 * title. Each tab gets its own `Pager` from a `FeedPagingSource`, which is bound to store lenses
 * keyed by the post id, a UI mapper and a fetch coroutine. `pageIndex` tracks the selected tab.
 * Clicking an item in either tab dispatches navigation to the same route, built from this post id
 * and the item's `nftUUID`.
 */
package com.welnenia.ui.nftEditionsListing

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.belvelio.NftEditionsUiModel
import androidx.paging.Pager
import app.minis.pagination.FeedPagingSource
import app.minis.pagination.FetchAction
import app.navigation.routes.Route
import app.state2.AppState
import app.state2.NavigateTo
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
import arrow.core.Option
import arrow.optics.Lens
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import kotlinx.collections.immutable.toPersistentSet
import app.collections.IdSet
import livedata.asLiveData
import org.threeten.bp.OffsetDateTime as DateTime

class NftEditionsListingViewModel(
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    heldNftsRemoteMediatorFactory: HeldNftsDependencies,
    listedNftsRemoteMediatorFactory: ListedNftsDependencies,
) : ViewModel() {
    /**
     * Starts at 0, the Listed tab; selectTab changes it.
     */
    val pageIndex = MutableLiveData(0)
    /**
     * "postId" must be in saved state; `!!` throws at construction otherwise.
     */
    private val postId = savedStateHandle.get<String>("postId")!!.let { EntityId.PostId(it) }
    val listedNfts: Pager<FetchAction, ListedEditionUiModel>
    val heldNfts: Pager<FetchAction, HeldNftItem>
    val headerState: LiveData<NftEditionsUiModel>

    init {
        // The time is captured once, so the listed-editions mapper uses the same moment for the
        // whole life of the view model.
        val now = DateTime.now()
        // Each data lens is wrapped by `asIdSet`, so paging sees a set of ids, while the cursor
        // lens reads the post's paging cursor separately.
        listedNfts = FeedPagingSource(
            appStateStore = listedNftsRemoteMediatorFactory.appStateStore,
            dataLens = asIdSet(NftApiLenses.listedNftsLens(postId)),
            cursorLens = NftApiLenses.listedNftsFor(postId),
            uiMapper = ListedEditionsStateMapper(postId, now),
            fetcher = ListedNftsCreateCoroutine(
                dependencies = listedNftsRemoteMediatorFactory,
                postId = postId,
            )
        ).pager()

        // The held tab is set up like the listed one, but its mapper, `HeldEditionsSelector`,
        // takes no time value.
        heldNfts = FeedPagingSource(
            appStateStore = heldNftsRemoteMediatorFactory.appStateStore,
            dataLens = asIdSet(NftApiLenses.heldNftsLens(postId)),
            cursorLens = NftApiLenses.heldNftsFor(postId),
            uiMapper = HeldEditionsSelector(postId),
            fetcher = HeldNftsCreateCoroutine(
                dependencies = heldNftsRemoteMediatorFactory,
                postId = postId,
            )
        ).pager()

        // Recomputed on each store emission; when the post or its minting options are absent, the
        // title is an empty string.
        headerState = store.asLiveData().map {
            val postDraft = it.appData.posts[postId]

            NftEditionsUiModel(
                nftTitle = postDraft?.nftMintingOptions?.title ?: "",
            )
        }
    }

    fun selectTab(index: Int) {
        // The index is stored as given, with no range check.
        pageIndex.value = index
    }

    /** Opens the NFT details of this post at the listed edition. */
    fun onListedEditionClick(item: ListedEditionUiModel) {
        store.dispatch(NavigateTo(Route.CynoLor(postId, item.nftUUID)))
    }

    /** Opens the NFT details of this post at the held edition. */
    fun onHeldItemClick(item: HeldNftItem) {
        store.dispatch(NavigateTo(Route.CynoLor(postId, item.nftUUID)))
    }

    /** The store keeps a post's editions as a list, in page order; paging merges them as a set. */
    private fun <T> asIdSet(lens: Lens<AppState, Option<PersistentList<T>>>): Lens<AppState, Option<IdSet<T>>> =
        Lens(
            get = { state -> lens.get(state).map { it.toPersistentSet() } },
            set = { state, items -> lens.set(state, items.map { it.toPersistentList() }) }
        )
}
