/*
 * Action folding an NftResponse into AppState: public supplements, when present, are merged
 * through withContent first, then NftsApplier receives that result with the nft as a zero- or
 * one-item list.
 */
package app.cynolor

import com.welnenia.apiClient.models.NftResponse
import app.injection.AppStateMiddleware
import app.feed3.NftsApplier
import app.feed3.withContent
import app.state2.Action
import app.state2.AppState

internal class NftResponseUpdate(val response: NftResponse) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
        state
            .let { old ->
                response.supplementsPublic?.let { supp ->
                    old.withContent(supp)
                } ?: old
            }
            .let { s -> NftsApplier(s, listOfNotNull(response.nft)) }
}
