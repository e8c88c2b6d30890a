/*
 * Handles the list button: the resell coroutine is launched on the main thread only when the
 * prefill currency, a parsable price and a listing note are all present.
 */
package app.resell.ui

import androidx.lifecycle.viewModelScope

import com.welnenia.ui.nftResell.NftResellViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.roundToLong

class OnListCtaClickedRef(
    val receiver: NftResellViewModel,
): () -> Unit {
    override fun invoke() {

        // The price text is scaled by the currency's delimiter and rounded, so "12.34" with a
        // delimiter of 100 gives 1234. Unparsable or missing text leaves the let early and makes
        // no call.
        receiver
            .prefill
            ?.currency
            ?.let { currency ->

                val amount = receiver
                    .priceText.value
                    ?.toDoubleOrNull()
                    ?.times(currency.delimiter)?.roundToLong()
                    ?: return@let

                receiver
                    .mentionCompletion.query.value
                    ?.let { listingNote ->

                        receiver.submitEnabled.value = true

                        receiver.viewModelScope.launch(Dispatchers.Main) {
                            ListCtaClickedCoroutine(receiver, amount, listingNote)
                            .run()
                        }
                    }
            }
    }
}
