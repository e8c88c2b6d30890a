/*
 * Reducer action that stores one fetched collections page for an owner. It derives the next paging
 * key from the response cursor and records it under the owner. It then merges the new reposts into
 * the shared reposts map and reattaches them to the owner's post list. State is rebuilt through
 * nested copies at each step.
 */
package app.data.paging

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.feed3.RepostsMapBuilder
import app.feed3.RepostsReplacer

import arrow.core.Option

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
        // A cursor such as "abc" keeps paging with that cursor. A null cursor, or one ending in
        // "EOF", stores a key with no cursor and reachedTheEnd true, which isEndReached then
        // reports.
        key = if (paginationMarker != null && !paginationMarker.endsWith("EOF")) {
            // Accumulate results
            CollectionsPagingKey(paginationMarker, reachedTheEnd = false)
        } else {
            // There are no more pages to fetch, reach the end of the chain
            CollectionsPagingKey(null, reachedTheEnd = true)
        }

        // Update paging marker
        var nextState: AppState = state.copy(listings = state.listings.copy(collectionKeys = state.listings.collectionKeys.put(ownerUuid, key)))

        // A refresh (2) drops the owner's collection before the new items are merged, and an
        // append (1) keeps it.
        if (timelineUpdateType == 2) {
            nextState = nextState.copy(appData = nextState.appData.copy(nftByOwners = nextState.appData.nftByOwners.remove(ownerUuid)))
        }

        // Apply new items
        val newItems = nftCollections.reposts ?: emptyList()

        // Set Reposts
        nextState = nextState.copy(appData = nextState.appData.copy(repostsMini = RepostsMapBuilder(newItems)(nextState.appData.repostsMini)))

        // Associate Reposts to Post(s)
        val byOwners = nextState.appData.nftByOwners
        // byOwners is read after any refresh removal, so on a refresh the replacer gets None for
        // this owner. The owner's entry is written only when the replacer returns a value.
        RepostsReplacer(newItems)(Option.fromNullable(byOwners[ownerUuid])).onSome {
            nextState = nextState.copy(appData = nextState.appData.copy(nftByOwners = byOwners.put(ownerUuid, it)))
        }
        return nextState
    }

    override fun toString(): String {
        return "PopulateWithProfileMiniCollectionsResponse(userId=$userId, nftCollections=$nftCollections, timelineUpdateType=$timelineUpdateType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PopulateWithProfileMiniCollectionsResponse) return false

        if (userId != other.userId) return false
        if (nftCollections != other.nftCollections) return false
        if (timelineUpdateType != other.timelineUpdateType) return false

        return true
    }

    /**
     * With userId hash u, collection hash c and type 2, the result is 31 * (31 * u + c) + 2, and
     * Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nftCollections.hashCode()
        result = 31 * result + timelineUpdateType
        return result
    }
}
