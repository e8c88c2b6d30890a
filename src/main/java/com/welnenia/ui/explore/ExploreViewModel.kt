package com.welnenia.ui.explore

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.api.SearchApi
import app.explore.ui.ListItemUiModel
import app.explore.MediatorPair
import explore.QueryObserver
import explore.TabObserver
import livedata.StateFlowAdapter
import app.navigation.routes.Route
import app.state2.WelneniaStore
import app.ui.usersPicker.SearchForTagsCoroutine
import app.ui.usersPicker.SearchResultsTagsMapper
import app.ui.usersPicker.SearchTagsFilter
import app.ui.usersPicker.TagsFromSearchResults
import userspicker.searchForUsersByHandleLiveData
import userspicker.searchTemplateLiveData

class ExploreViewModel(
    private val appStateStore: WelneniaStore,
    discoverPagerFactory: MediatorPair,
    private val searchApi: SearchApi,
) : ViewModel() {

    /**
     * 0 is the rankings tab and 1 the tag search; any other value makes resultsSource throw.
     */
    private val tab = MutableLiveData(0)

    /**
     * The NFT entry appears only when enabled is exactly true; null counts as off.
     */
    val featured = StateFlowAdapter.asLiveData(appStateStore).map { state ->
        listOfNotNull(
            ListItemUiModel("Rankings", Color(0xFFFD3C08), Route.LightHome),
            if (state.nftsState.enabled == true) ListItemUiModel("NFT", Color(0xFFB28824), Route.BelveLio) else null,
            ListItemUiModel("#Fashion", Color(0xFF15464D), Route.HashtagListing("FashionIllustration")),
            ListItemUiModel("#Illustration", Color(0xFF2941CB), Route.HashtagListing("Illustration")),
            ListItemUiModel("#Photography", Color(0xFF5F29CB), Route.HashtagListing("Photography")),
            ListItemUiModel("#Comic", Color(0xFF24B254), Route.HashtagListing("Comic")),
            ListItemUiModel("#Animation", Color(0xFFCB295D), Route.HashtagListing("Animation")),
        )
    }

    private val query = MutableLiveData("")
    val queryInput: LiveData<String> = query

    private val refresh = MutableLiveData<Boolean>()
    val refreshInput: LiveData<Boolean> = refresh

    /**
     * Each call builds a fresh mediator for the given tab, and distinctUntilChanged keeps a
     * repeated string from restarting the search.
     */
    fun queryFor(tab: Int) = MediatorLiveData<String>().let {
        it.addSource(query, QueryObserver(this, tab, it))
        it.addSource(this.tab, TabObserver(tab, it, this))
        it.distinctUntilChanged()
    }

    /**
     * switchMap drops the previous user search whenever the tab-0 query changes.
     */
    private val rankingResults =  Transformations.switchMap(queryFor(0)) {
        searchForUsersByHandleLiveData(it, appStateStore, searchApi)
    }

    /**
     * The same query string feeds both the template and the tag-search coroutine.
     */
    private val searchResults = Transformations.switchMap(queryFor(1)) {
        searchTemplateLiveData(
            it,
            appStateStore,
            SearchTagsFilter,
            SearchForTagsCoroutine(searchApi, it, null),
            TagsFromSearchResults,
            SearchResultsTagsMapper,
        )
    }


    /**
     * Follows the selected tab, exposing only the active search's state.
     */
    private val resultsSource = Transformations.switchMap(tab) {
        when (it) {
            0 -> rankingResults.map { it.state }
            1 -> searchResults.map { it.state }
            else -> throw IllegalArgumentException()
        }
    }


    /**
     * Items stay per tab, so switching tabs keeps each list's last data.
     */
    val rankingItems = rankingResults.map { it.data }

    val searchItems = searchResults.map { it.data }

    /**
     * Gallery pages load 25 items at a time through the remote mediator.
     */
    val pager = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = discoverPagerFactory.createGalleryPager(),
        remoteMediator = discoverPagerFactory.galleryMediator
    )

}
