package app.resell.ui

import com.welnenia.ui.nftResell.NftResellViewModel

import app.ui.common.Resource
import app.ui.common.createCallState
import extensions.handleCallState

class ListCtaClickedCoroutine(
    val viewModel: NftResellViewModel,
    val amount: Long,
    val listingNote: String,
) {
    suspend fun run() {
        val thunk = viewModel.repository
        val input = NftResellThunk.Input(
            nftId = viewModel.nftId,
            amount = amount,
            description = listingNote
        )
        createCallState(
            call = ResellRequestContinuation(thunk, input),
            callback = ResellDispatchAction(thunk, input)
        ).collect { callState ->
            viewModel.submitEnabled.value = callState is Resource.Empty
            callState.handleCallState(viewModel.application)
        }
    }
}
