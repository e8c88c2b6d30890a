/*
 * Turns an NFT call's response into the store action that merges the extra content it carries.
 */
package app.feed3

import app.state2.Action
import app.state2.ActionSequence
import com.welnenia.apiClient.models.UniversalResponse

/**
 * What an NFT call's response changes in the store: the posts, NFTs and profiles it carries.
 */
object NftCollectionAction {
    /**
     * A response with no supplements gives an empty action sequence, so nothing in the store
     * changes.
     */
    fun fromResponse(response: UniversalResponse): Action =
        response.supplementsPublic?.let(::SupplementsAction) ?: ActionSequence(emptyList())
}
