/*
 * Suspend extension that emits a Resource sequence for an NFT purchase check: Empty first, then
 * Fetched with the API response or Error with a mapped message. The request is always sent as a
 * card payment with the given price and code. On success, any supplements are dispatched to the
 * app store before Fetched is emitted.
 */
package app.cynolor

import app.feed3.SupplementsAction
import app.ui.common.Resource
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import com.welnenia.apiClient.apis.NFTPreparePurchaseRequestBody
import com.welnenia.apiClient.apis.PaymentMethodModel
import com.welnenia.apiClient.models.CheckNFTPurchaseResponsePublic
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Resource<CheckNFTPurchaseResponsePublic>>.checkNftPurchase(
    request: CheckNftPurchaseRequest,
    deps: NftPurchaseDeps
) {
    emit(Resource.Empty)

    val body = NFTPreparePurchaseRequestBody.create(
        request.priceInCents,
        PaymentMethodModel.Card,
        request.code,
    )

    val result = deps.nftApi.checkNftPurchase(
        request.nftId.asString,
        body
    )

    reportError(result)
    if( result is app.api.NetworkResponse.NetworkSuccess ) {
        result.body.supplements?.let { supplements ->
            deps.appStateStore.dispatch(SupplementsAction(supplements))
        }
        emit(Resource.Fetched(result.body))
    } else {
        emit(Resource.Error(errorMessageFor(result)))
    }

}
