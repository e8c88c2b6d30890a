/*
 * Explore screen model with two search tabs that share one query field. queryFor gives each tab a
 * stream that carries the query only while that tab is selected, so switching tabs re-sends the
 * current text and typing on one tab does not search on the other. Each stream feeds its own
 * search, and resultsSource follows whichever tab is selected. featured builds the category list
 * from store state, and pager serves the gallery through a paging mediator.
 */
package com.welnenia.ui.explore

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.api.SearchApi
import app.pager.CategoryView
import app.explore.MediatorPair
import livedata.StateFlowAdapter
import app.navigation.routes.Route
import app.state2.WelneniaStore
import app.ui.usersPicker.SearchResultsTagsMapper
import app.ui.usersPicker.SearchTagsFilter
import app.ui.usersPicker.TagsFromSearchResults
import app.ui.usersPicker.searchForUsersByHandleLiveData
import app.ui.usersPicker.searchTemplateLiveData

class ExploreViewModel(
    private val appStateStore: WelneniaStore,
    discoverPagerFactory: MediatorPair,
    private val searchApi: SearchApi,
) : ViewModel() {

    val tabIndex = MutableLiveData(0)
    private val tab = tabIndex

    /**
     * Rebuilt on each store emission; the NFT entry appears only when nftsState.enabled is true,
     * not when it is false or null.
     */
    val featured = StateFlowAdapter.asLiveData(appStateStore).map { state ->
        listOfNotNull(
            CategoryView("Rankings", Color(0xFFFD3C08), Route.LightHome),
            if (state.nftsState.enabled == true) CategoryView("NFT", Color(0xFFB28824), Route.BelveLio) else null,
            CategoryView("#Fashion", Color(0xFF15464D), Route.HashtagListing("FashionIllustration")),
            CategoryView("#Illustration", Color(0xFF2941CB), Route.HashtagListing("Illustration")),
            CategoryView("#Photography", Color(0xFF5F29CB), Route.HashtagListing("Photography")),
            CategoryView("#Comic", Color(0xFF24B254), Route.HashtagListing("Comic")),
            CategoryView("#Animation", Color(0xFFCB295D), Route.HashtagListing("Animation")),
        )
    }

    private val query = MutableLiveData("")
    val queryInput: LiveData<String> = query
    val searchText: LiveData<String> = query

    fun onSearchTextChanged(text: String) {
        query.value = text
    }

    /**
     * Null until the search field first reports its focus.
     */
    val isSearchFocused = MutableLiveData<Boolean?>()

    fun onFocusChanged(focused: Boolean) {
        isSearchFocused.value = focused
    }

    private val refresh = MutableLiveData<Boolean>()
    val refreshInput: LiveData<Boolean> = refresh

    /**
     * Each call builds a new mediator. For tab 1: with tab 0 selected, typing "cat" emits nothing;
     * selecting tab 1 then emits "cat", and distinctUntilChanged drops later repeats of the same
     * text.
     */
    fun queryFor(tab: Int) = MediatorLiveData<String>().let {
        it.addSource(query) { text -> if (this.tab.value == tab) it.value = text }
        it.addSource(this.tab) { selected -> if (selected == tab) it.value = query.value }
        it.distinctUntilChanged()
    }

    private val rankingResults = queryFor(0).switchMap {
        searchForUsersByHandleLiveData(it, appStateStore, searchApi)
    }

    private val searchResults = queryFor(1).switchMap {
        searchTemplateLiveData(
            it,
            appStateStore,
            SearchTagsFilter,
            { q -> searchApi.search(q, null) },
            TagsFromSearchResults,
            SearchResultsTagsMapper,
        )
    }


    /**
     * Any tab index other than 0 or 1 throws once the tab changes to it while observed.
     */
    private val resultsSource = tab.switchMap {
        when (it) {
            0 -> rankingResults.map { it.state }
            1 -> searchResults.map { it.state }
            else -> throw IllegalArgumentException()
        }
    }


    val searchState = resultsSource

    /**
     * Each tab's item list follows its own search, whichever tab is shown.
     */
    val rankingItems = rankingResults.map { it.data }

    val searchItems = searchResults.map { it.data }

    /**
     * Pages hold 25 items; the source factory and the remote mediator both come from the pair
     * passed in.
     */
    val pager = Pager(
        config = PagingConfig(pageSize = 25),
        pagingSourceFactory = discoverPagerFactory.createGalleryPager(),
        remoteMediator = discoverPagerFactory.galleryMediator
    )

}
