/*
 * Fetches discover timeline pages for the remote mediator and turns each response into a store
 * action. The page comes from the explore key in the AppState listings, starting at 1 when none is
 * stored.
 */
package app.explore

import app.api.TimelineApi
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.loadTypeToIndex
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ExploreRoute
import app.state2.PopulateWithTimeline
import app.state2.ToOutputItemsUpdateType
import app.state2.Action
import app.api.NetworkResponse
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.Timeline
import androidx.paging.LoadType

/**
 * Mediator takes the timeline model and updates the AppState, which is fed to both paging sources.
 */
abstract class ExplorePagingSource<Value : Any>(
    appStateStore: WelneniaStore,
    val discoverApi: TimelineApi
) : AbstractRemoteMediator<Timeline, ExploreKeys, Value>(appStateStore) {

    override suspend fun fetchPage(h: ExploreKeys): NetworkResponse<Timeline, ApiError> {
        val t = discoverApi.getDiscoverTimeline(h.currentKey)
        return t
    }

    override fun keyFromState(s: AppState): ExploreKeys? {
        return s.listings.exploreKeys
    }

    override fun initialKey(): ExploreKeys {
        return ExploreKeys(1)
    }

    override fun buildResult(obj: Any?, h: ExploreKeys, w: LoadType): Action {
        // Throws if obj is null or not a Timeline; after this line obj is smart-cast to Timeline.
        obj as Timeline
        // KeyStateUpdater stores the next key: loading page 100 stores ExploreKeys(101), whose
        // isEndReached is true.
        return PopulateWithTimeline(
            obj, ExploreRoute.Discover(h),
            ToOutputItemsUpdateType.of(w.loadTypeToIndex()),
            KeyStateUpdater(h)
        )
    }
}
