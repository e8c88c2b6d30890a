/*
 * Fetches a hashtag's timeline for the remote mediator and turns each response into a store
 * action. The key is looked up in the AppState's hashtag map under this tag, and a fresh key
 * starts at apiKey 1 with the end not reached.
 */
package app.hashtag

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
 * Mediator takes the timeline model and updates the AppState.
 */
abstract class HashtagPagingSource<UiModel : Any>(
    val hashtag: String,
    val discoverApi: TimelineApi,
    val store: WelneniaStore
) : AbstractRemoteMediator<Timeline, HashtagKey, UiModel>(store) {

    override suspend fun fetchPage(h: HashtagKey): NetworkResponse<Timeline, ApiError> {
        val t = discoverApi.getTagTimeline(h.hashtag.asString, h.apiKey)
        return t
    }

    override fun keyFromState(s: AppState): HashtagKey? {
        // Null when this tag has no entry in the hashtags map or its entry has no key.
        return s.appData.hashtags[Hashtag(hashtag)]?.key
    }

    override fun initialKey(): HashtagKey {
        return HashtagKey(Hashtag(hashtag), false, 1)
    }

    override fun buildResult(obj: Any?, h: HashtagKey, w: LoadType): Action {
        obj as Timeline
        // The route carries the next apiKey, e.g. key 2 gives Hashtags(tag, 3); StateIdentity
        // leaves the AppState unchanged here.
        return PopulateWithTimeline(
            obj, ExploreRoute.Hashtags(h.hashtag, h.apiKey + 1),
            ToOutputItemsUpdateType.of(w.loadTypeToIndex()),
            StateIdentity
        )
    }
}
