/*
 * Callback that casts its receiver to NftResellViewModel and writes Unit to its feeTrigger on each
 * call.
 */
package app.resell.ui

import com.welnenia.ui.nftResell.NftResellViewModel

class RetryPriceBreakdownReference(
    private val receiver: Any?) : () -> Unit {
    override fun invoke() {
        (this.receiver as NftResellViewModel).feeTrigger.value = Unit
        return Unit
    }
}
