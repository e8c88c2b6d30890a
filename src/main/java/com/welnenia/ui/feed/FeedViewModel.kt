package com.welnenia.ui.feed

import androidx.lifecycle.ViewModel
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
}
