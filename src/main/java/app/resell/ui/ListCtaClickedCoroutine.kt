/*
 * Sends one resell request for the view model's NFT and mirrors each call state it collects back
 * onto the screen; the request and the store dispatch both go to createCallState.
 */
package app.resell.ui

import com.welnenia.ui.nftResell.NftResellViewModel

import app.ui.common.Resource
import app.ui.common.createCallState
import app.state2.NftId
import app.ui.toast.toastOnError as handleCallState

class ListCtaClickedCoroutine(
    val viewModel: NftResellViewModel,
    val amount: Long,
    val listingNote: String,
) {
    suspend fun run() {
        // Throws if the view model has no repository set.
        val thunk = viewModel.repository!!
        val input = NftResellThunk.Input(
            nftId = NftId(viewModel.nftId),
            amount = amount,
            description = listingNote
        )
        createCallState(
            call = ResellRequestContinuation(thunk, input),
            sideEffect = ResellDispatchAction(thunk, input)
        ).collect { callState ->
            viewModel.submitEnabled.value = callState is Resource.Empty
            viewModel.application?.let { callState.handleCallState(it) }
        }
    }
}
