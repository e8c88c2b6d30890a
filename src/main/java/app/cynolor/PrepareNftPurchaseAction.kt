/*
 * Starts an nft purchase through the api and reports it to a flow collector as Resource.Empty,
 * followed by one final Resource. The raw response goes to reportError before mapping. Known api
 * refusals become a fetched Outcome.Error carrying a PurchaseErrorReason, so callers treat them as
 * results, while other failures become Resource.Error.
 */
package app.cynolor

import app.api.NetworkResponse
import outcome.Outcome
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import com.welnenia.apiClient.models.ApiError
import com.welnenia.apiClient.models.PaymentInfo
import kotlinx.coroutines.flow.FlowCollector

internal class PrepareNftPurchaseAction(
    private val repository: NftPurchaseRepository,
    private val input: NftPurchaseRepository.Input,
) {

    suspend fun run(
        action: FlowCollector<Resource<Outcome<PaymentInfo, PurchaseErrorReason>>>,
    ) {
        // Emitted before the network call, so collectors see Empty while the request is in flight.
        action.emit(Resource.Empty)

        // Performing the subject of this Action, basically calling network
        performPreparePurchase()
            .also { result -> reportError(result) }
            // Transforming the result into a Resource, and then emitting it.
            .mapResource()
            .also { resource -> action.emit(resource) }
    }

    /**
     * Sends the nft id as a string together with the prepared request body from input.
     */
    private suspend fun performPreparePurchase(
    ) = repository.nftApi.startNftPurchase(
        nftUUID = input.nftId.asString,
        nftPrepare = input.requestBody,
    )

    /**
     * Type 2 marks an unmatched API error and type 1 a network error.
     */
    private fun NetworkResponse<PaymentInfo, ApiError>.mapResource(
    ): Resource<Outcome<PaymentInfo, PurchaseErrorReason>> = when (this) {
        is NetworkResponse.NetworkSuccess ->
            Resource.Fetched(Outcome.Success(body))

        is NetworkResponse.ApiErrorResponse -> when {
            // Checks run in order: body error, then body message, then status code; for example, a
            // 403 whose body error is nft_wrong_unlock_code maps to WrongUnlockCode, not
            // Forbidden.
            body?.error == "nft_wrong_unlock_code" ->
                Resource.Fetched(Outcome.Error(PurchaseErrorReason.WrongUnlockCode))
            body?.message == "NFT unlock requirements not satisfied" ->
                Resource.Fetched(Outcome.Error(PurchaseErrorReason.PreReqUnmet))
            code == 403 ->
                Resource.Fetched(Outcome.Error(PurchaseErrorReason.Forbidden))
            code == 422 ->
                Resource.Fetched(Outcome.Error(PurchaseErrorReason.PriceHasChanged))
            else -> Resource.Error(
                message = this.errorMessageFor(),
                type = 2
            )
        }
        is NetworkResponse.NetworkError, is NetworkResponse.NetworkException -> Resource.Error(
            message = this.errorMessageFor(),
            type = 1
        )
    }
}
