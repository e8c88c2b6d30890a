/*
 * Keeps a ranking screen's state. The tab index picks Creator or Collector, each with its own
 * period, and the pair forms rankingKey, which selects the stored ranking to build rows and find
 * the top entry, whose first cover asset is fetched. fetchStatus fetches only when the key has no
 * cached entry or a refresh is asked for, and the last properties expose these as flows.
 */
package com.welnenia.ui.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import com.welnenia.apiClient.models.Asset
import livedata.StateFlowAdapter as StoreLiveData
import app.profile.ProfileFetcher
import arrow.core.Either
import ranking.FetchRankingThunk
import ranking.UiRankingStat as RankingKey
import ranking.RankingListRowUiModel
import ranking.RankingPeriod
import ranking.RankingType
import app.ui.common.Resource
import app.state2.WelneniaStore
import app.state2.EntityId

class RankingViewModel(
    val store: WelneniaStore,
    val rankingRepository: FetchRankingThunk,
    val userFetcher: ProfileFetcher
) : ViewModel() {
    val tabIndex = MutableLiveData(0)

    fun selectPeriodLiveData(period: RankingType): MutableLiveData<RankingPeriod> {
        return when (period) {
            RankingType.Creator -> creatorPeriod
            RankingType.Collector -> collectorPeriod
        }
    }

    /**
     * Both start at AllTime; switching tabs restores the period last chosen on that tab.
     */
    val creatorPeriod =
        MutableLiveData(RankingPeriod.AllTime)
    val collectorPeriod =
        MutableLiveData(RankingPeriod.AllTime)

    /**
     * The switchMap follows only the current type's period, so changing the other tab's period
     * emits nothing.
     */
    val rankingKey: LiveData<RankingKey> =
        tabIndex.map {
            // Index 0 is Creator; every other index, e.g. 1 or 2, is Collector.
            if (it == 0) {
                RankingType.Creator
            } else {
                RankingType.Collector
            }
        }.switchMap { type ->
            selectPeriodLiveData(type).map { period ->
                RankingKey(type, period)
            }
        }

    val stateLiveData = StoreLiveData.from(store)

    /**
     * Null when the key has no ranking or an empty one.
     */
    val topStat = rankingKey.switchMap { key ->
        stateLiveData.map { state ->
            state.appData.rankings[key]?.firstOrNull()?.uuid
        }
    }

    /**
     * distinctUntilChanged stops store emissions with the same top uuid from fetching again.
     */
    val topAsset =
        topStat.distinctUntilChanged().switchMap { profileId ->
            if (profileId != null) {
                // Only a Fetched resource yields its asset; any other resource maps to null.
                userFetcher.fetchProfile(ProfileFetcher.Request(Either.Left(profileId), false))
                    .asLiveData()
                    .map { resource -> resource.map { user -> user.coverAssets?.firstOrNull() } }
                    .map { (it as? Resource.Fetched<Asset?>)?.data }
            } else {
                MutableLiveData<Asset?>(null)
            }
        }

    val rankingRows =
        rankingKey.switchMap { key ->
            stateLiveData.map { state ->
                state.appData.rankings[key]?.mapNotNull { stat ->
                    val profile = stat.uuid?.let { state.appData.profiles[it]?.nano }
                    // Stats without a uuid or a stored profile are dropped, as are post ids with
                    // no stored post; null post ids give an empty list.
                    profile?.let {
                        RankingListRowUiModel(
                            it,
                            stat.topNiftyPostUUIDs?.mapNotNull { postId ->
                                state.appData.posts[EntityId.PostId(postId)]
                            } ?: emptyList()
                        )
                    }
                }
            }
        }

    /**
     * Any value set here forces a fetch of the current key; the value itself is ignored.
     */
    val refreshTrigger: MutableLiveData<Any> = MutableLiveData<Any>()

    // Emits the current key with a "forced" flag: false when the key changes, true on an explicit refresh.
    val fetchStatus: LiveData<Resource<Unit>> =
        MediatorLiveData<Pair<RankingKey, Boolean>>().let { requests ->
            requests.addSource(rankingKey.distinctUntilChanged()) { key ->
                requests.value = key to false
            }
            requests.addSource(refreshTrigger) {
                // A refresh before the key has a value does nothing.
                rankingKey.value?.let { key -> requests.value = key to true }
            }
            requests
        }.switchMap { (key, force) ->
            val state = store.state
            val cached = state.appData.rankings[key]
            // Example: first opening Collector with a new period finds no cache and fetches;
            // returning to Creator with AllTime finds its entry and reports Fetched at once. A
            // forced request always fetches.
            if (cached != null && !force) {
                MutableLiveData<Resource<Unit>>(Resource.Fetched(Unit))
            } else {
                rankingRepository.fetchRanking(key).asLiveData()
            }
        }

    // The forms the ranking screen reads.
    val periodIndex = tabIndex
    val position = tabIndex.asFlow()
    /**
     * Eagerly starts collecting at construction and keeps the LiveData observed while
     * viewModelScope lives; the value is null until the first emission.
     */
    val settings = rankingKey.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val headerAsset = topAsset.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val loadState = fetchStatus.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val rankings = rankingRows.asFlow().stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Sets the period of the tab shown; null (nothing chosen yet) changes nothing.
     */
    fun selectPeriod(period: RankingPeriod?) {
        if (period != null) {
            selectPeriodLiveData(if (tabIndex.value == 0) RankingType.Creator else RankingType.Collector).value = period
        }
    }
}
