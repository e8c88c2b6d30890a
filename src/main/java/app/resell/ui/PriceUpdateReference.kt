/*
 * Filters price text edits for an NftResellViewModel given as an untyped receiver. An edit reaches
 * priceText only when prefill supplies a currency and the text is empty or passes the amount
 * validator.
 */
package app.resell.ui

import app.domain.Currency2 as Currency
import app.state2.AppState
import app.quatebex.CurrencyInputValidatorHolder
import com.welnenia.ui.nftResell.NftResellViewModel

class PriceUpdateReference(
    private val receiver: Any?) : (String) -> Unit {
    override fun invoke(p0: String) {
        val str: String = p0
        // Any receiver that is not an NftResellViewModel makes this cast throw.
        val nftResellViewModel = this.receiver as NftResellViewModel
        val uiModel = nftResellViewModel.prefill
        val currency: Currency? = if (uiModel == null) null else uiModel.currency
        // With no prefill or currency, the edit is dropped and priceText keeps its old value.
        if (currency != null) {
            // An empty string skips validation, so the field can always be cleared.
            if (str.length == 0x00000000) {
                nftResellViewModel.priceText.setValue(str)
            } else {
                val state = nftResellViewModel.store.state
                if (CurrencyInputValidatorHolder.amountValidator.isValidAmount(str, currency, state as AppState)) {
                    nftResellViewModel.priceText.setValue(str)
                }
            }
        }
        return Unit
    }
}
