/*
 * Starts an NFT purchase by building a prepare-purchase request for one edition, passing it to the
 * view model's actionCreator and collecting the resulting flow. The collector mirrors each loading
 * state into the view model's minting, status and processing fields. It turns each error reason
 * into a toast and, for some reasons, a details refresh. A success stores the payment info and
 * then either starts polling for the result or sends the info to paymentEvents.
 */
package app.cynolor

import outcome.Outcome
import app.domain.PaymentCurrencyType
import com.welnenia.apiClient.apis.PaymentMethodModel
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.refreshValue
import com.welnenia.apiClient.apis.NFTPreparePurchaseRequestBody
import com.welnenia.apiClient.models.PaymentInfo
import com.welnenia.ui.cynoLor.CynoLorViewModel
import kotlinx.coroutines.flow.FlowCollector

@Suppress("ktlint:standard:property-naming") class StartPurchaseFlow(
    private val viewModel: CynoLorViewModel,
    private val input: CheckNftPurchaseRequest,
    private val editionId: Long,
    private val quantity: Int,
    private val isGift: Boolean
) {
    suspend operator fun invoke() {
        val collector = StartPurchaseCollector(
            viewModel,
            isGift,
            quantity
        )

        // The request is built once per invocation, and input.code is sent with either payment
        // kind.
        val flow = viewModel.actionCreator(
            NftPurchaseRepository.Input(
                input.nftId,
                // Kind 2 pays from the balance; any other kind by card.
                if (quantity == 2) NFTPreparePurchaseRequestBody("balance", editionId, PaymentCurrencyType.USD, input.code)
                else NFTPreparePurchaseRequestBody.create(editionId, PaymentMethodModel.Card, input.code)
            )
        )

        flow.collect(collector)
    }

    class StartPurchaseCollector(
        private val viewModel: CynoLorViewModel,
        private val isGift: Boolean,
        private val quantity: Int
    ) : FlowCollector<Resource<Outcome<PaymentInfo, PurchaseErrorReason>>> {
        /**
         * Runs for every emission, so the three status fields below are rewritten each time and
         * reset once loading ends.
         */
        override suspend fun emit(value: Resource<Outcome<PaymentInfo, PurchaseErrorReason>>) {
            viewModel.nftMintingState.value = value.map { }
            // Gifts show the Processing text while loading, and non-gift purchases raise the
            // processing flag instead, so only one indicator is on at a time.
            viewModel.mutableStatusMessage.value = if (isGift && value is Resource.Empty) "Processing" else ""
            viewModel.mutableProcessing.value = !isGift && value is Resource.Empty

            if (value is Resource.Fetched) {
                when (value.data) {
                    is Outcome.Error -> {
                        val code = (value.data as Outcome.Error).error
                        // Decides whether to refresh nftIdSource: always for Forbidden,
                        // PriceHasChanged and PreReqUnmet, but for WrongUnlockCode only when
                        // loaded details say the NFT is not owned, so missing details skip the
                        // refresh.
                        val isShowDetailsCall = when (code) {
                            PurchaseErrorReason.Forbidden,
                            PurchaseErrorReason.PriceHasChanged -> {
                                true
                            }
                            PurchaseErrorReason.WrongUnlockCode -> {
                                viewModel.detailsResult.value?.wrapped?.isOwned == false
                            }

                            PurchaseErrorReason.PreReqUnmet -> {
                                true
                            }
                        }
                        if (isShowDetailsCall) {
                            viewModel.nftIdSource.refreshValue()
                        }
                        val errorMessage: String = when (code) {
                            PurchaseErrorReason.Forbidden -> {
                                "This edition is not available anymore."
                            }

                            PurchaseErrorReason.PriceHasChanged -> {
                                "Price has changed."
                            }

                            PurchaseErrorReason.WrongUnlockCode -> {
                                "The code entered is not valid"
                            }

                            // Falls back to NFT when the details or their name are missing, giving
                            // "NFT is locked. ..."
                            PurchaseErrorReason.PreReqUnmet -> {
                                "${viewModel.detailsResult.value?.wrapped?.name ?: "NFT"} " + "is locked. Purchase required NFTs to unlock it."
                            }
                        }
                        viewModel.store.dispatch(ShowToastAction(errorMessage))
                    }

                    is Outcome.Success -> {
                        val data = (value.data as Outcome.Success).value
                        viewModel.mutablePaymentInfo.value = data
                        val reservationUUID = data.purchaseUUID

                        // Gifts and quantity 2, the balance kind, poll by reservation UUID with
                        // Processing text, and every other purchase hands the payment info to
                        // paymentEvents.
                        if (isGift || quantity == 2) {
                            viewModel.startPoolingPaymentResult(reservationUUID, "Processing")
                        } else {
                            viewModel.paymentEvents.send(data)
                        }
                    }
                }
                // Cleared after any fetched result, success or error, but left as it is while
                // loading.
                if (viewModel.purchaseInProgress.value == true) {
                    viewModel.purchaseInProgress.value = false
                }
            }
        }
    }
}
