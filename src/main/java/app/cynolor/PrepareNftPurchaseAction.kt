package app.cynolor

import app.api.NetworkResponse
import app.result.Outcome
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import com.welnenia.apiClient.models.NftResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Calls startNftPurchase for the input and emits the outcome as Resources.
 */
internal class PrepareNftPurchaseAction(
    private val repository: PrepareNftPurchaseThunk,
    private val input: PrepareNftPurchaseThunk.PurchaseInput,
) {

    suspend fun run(
        action: FlowCollector<Resource<Outcome<NftResponse, PurchaseErrorReason>>>,
    ) {
        // Empty goes out first, so collectors drop any earlier result while the request runs.
        action.emit(Resource.Empty)

        // Performing the subject of this Action, basically calling network
        performPreparePurchase()
            .also { result -> result.reportError() }
            // Transforming the result into a Resource, and then emitting it.
            .mapResource()
            .also { resource -> action.emit(resource) }
    }

    private suspend fun performPreparePurchase(
    ) = repository.nftApi.startNftPurchase(
        nftId = input.id,
        body = input.body,
    )

    /**
     * Origin 2 marks an unmatched API error and origin 1 a network error.
     */
    private fun NetworkResponse<NftResponse>.mapResource(
    ): Resource<Outcome<NftResponse, PurchaseErrorReason>> = when (this) {
        is NetworkResponse.NetworkSuccess ->
            Resource.Fetched(Outcome.Success(data))

        is NetworkResponse.ApiErrorResponse -> when {
            // Error text is checked before status codes, so a 403 or 422 with these errors maps to
            // the specific reason.
            error?.error == "nft_wrong_unlock_code" ->
                Resource.Fetched(Outcome.Failure(PurchaseErrorReason.WrongUnlockCode))
            error?.message == "NFT unlock requirements not satisfied" ->
                Resource.Fetched(Outcome.Failure(PurchaseErrorReason.PreReqUnmet))
            code == 403 ->
                Resource.Fetched(Outcome.Failure(PurchaseErrorReason.Forbidden))
            code == 422 ->
                Resource.Fetched(Outcome.Failure(PurchaseErrorReason.PriceHasChanged))
            else -> Resource.Error(
                message = this.errorMessageFor(),
                origin = 2
            )
        }
        is NetworkResponse.NetworkError -> Resource.Error(
            message = this.errorMessageFor(),
            origin = 1
        )
    }
}
