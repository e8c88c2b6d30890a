package app.data.paging

import app.injection.AppStateMiddleware
import app.optics.atKey
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateLens
import app.state2.StateGetter
import app.state2.StateLens
import app.state2.StateSelector
import app.state2.StateSetter
import app.feed3.RepostsMapBuilder
import app.feed3.RepostsReplacer
import app.ui.common.TextHelper
import app.util2.LensHasher

import arrow.core.None
import arrow.core.Some
import arrow.optics.Lens

import com.welnenia.apiClient.models.PublicNFTCollection

class PopulateWithProfileMiniCollectionsResponse(
    val userId: String,
    val nftCollections: PublicNFTCollection,
    val timelineUpdateType: Int
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val ownerUuid = userId
        val paginationMarker = nftCollections.cursor
        var key: CollectionsPagingKey
        // A null cursor and an "EOF" cursor both end paging, and any other cursor becomes the next
        // key.
        key = if (paginationMarker != null && !nl.q_2.a1(paginationMarker, "EOF")) {
            // Accumulate results
            CollectionsPagingKey(paginationMarker, reachedTheEnd = false)
        } else {
            // There are no more pages to fetch, reach the end of the chain
            CollectionsPagingKey(null, reachedTheEnd = true)
        }

        // Update paging marker
        var nextState: AppState = Lens(get = StateGetter.listings, set = StateSetter.listings)
            .compose(Lens(get = StateSelector.pagingKeys, set = StateLens.pagingKeys))
            .atKey(ownerUuid)
            .set(state, Some(key))

        // Ordinal 1 resets the owner's posts to None before the new items are merged, and ordinal
        // 0 keeps the existing posts.
        when (LensHasher.ordinalOf(timelineUpdateType)) {
            0 -> {}
            1 -> {
                nextState = AppStateLens
                    .postsLens(ownerUuid)
                    .set(nextState, None)
            }
            else -> throw NoWhenBranchMatchedException()
        }

        // Apply new items
        val newItems = nftCollections.reposts ?: emptyList()

        // Set Reposts
        nextState = Lens(get = StateGetter.appData, set = StateSetter.appData)
            .compose(Lens(get = StateSelector.config, set = StateLens.config))
            .modify(nextState, RepostsMapBuilder(newItems))

        // Associate Reposts to Post(s)
        nextState = AppStateLens
            .postsLens(ownerUuid)
            .modify(nextState, RepostsReplacer(newItems))
        return nextState
    }

    override fun toString(): String {
        // Shows the feed mode name instead of the raw int.
        return "PopulateWithProfileMiniCollectionsResponse(userId=$userId, nftCollections=$nftCollections, timelineUpdateType=${TextHelper.feedModeName(timelineUpdateType)})"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopulateWithProfileMiniCollectionsResponse) return false

        if (userId != other.userId) return false
        if (nftCollections != other.nftCollections) return false
        if (timelineUpdateType != other.timelineUpdateType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nftCollections.hashCode()
        // Hashes the ordinal, so equal timelineUpdateType values hash alike, matching equals.
        result = 31 * result + LensHasher.ordinalOf(timelineUpdateType)
        return result
    }
}
