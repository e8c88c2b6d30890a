package app.explore

import app.api.TimelineApi
import app.minis.pagination.AbstractRemoteMediator
import app.minis.pagination.PagingKey
import app.minis.pagination.loadTypeToIndex
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ExploreRoute
import app.state2.PopulateWithTimeline
import com.welnenia.apiClient.models.Timeline
import androidx.paging.LoadType

/**
 * Mediator takes the timeline model and updates the AppState, which is fed to both paging sources.
 */
abstract class ExplorePagingSource<Value : Any>(
    appStateStore: WelneniaStore,
    val discoverApi: TimelineApi
) : AbstractRemoteMediator(appStateStore) {

    override suspend fun fetchPage(h: PagingKey<*, *>): Any? {
        // Only ExploreKeys may reach this mediator; any other key throws ClassCastException.
        h as ExploreKeys
        val t = discoverApi.getDiscoverTimeline(h.currentKey)
        return t
    }

    /**
     * Null means no key is stored yet; both paging sources then refresh with ScheduleFetching.
     */
    override fun keyFromState(s: AppState): PagingKey<*, *>?  {
        return s.listings.exploreKeys
    }

    override fun initialKey(): PagingKey<*, *> {
        // Explore pages start at 1.
        return ExploreKeys(1)
    }

    override fun buildResult(obj: Any, h: PagingKey<*, *>, w: LoadType): Any {
        obj as Timeline
        h as ExploreKeys
        // KeyStateUpdater(h) stores the page after h, so loading page 3 stores ExploreKeys(4).
        return PopulateWithTimeline(
            obj, ExploreRoute.Discover(h),
            loadType = w.loadTypeToIndex(),
            KeyStateUpdater(h)
        )
    }
}
