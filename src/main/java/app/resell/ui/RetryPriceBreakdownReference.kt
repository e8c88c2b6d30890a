package app.resell.ui

import app.helpers.LensCodec
import com.welnenia.ui.nftResell.NftResellViewModel
import kotlin.jvm.internal.FunctionReference

/**
 * Bound reference to retryFetchingPriceBreakdown. A receiver that is not an NftResellViewModel
 * makes invoke throw.
 */
class RetryPriceBreakdownReference(
    p0: Any?) : () -> Unit, FunctionReference(0x00000000, p0, NftResellViewModel::class.java, "retryFetchingPriceBreakdown", "retryFetchingPriceBreakdown()V", 0x00000000) {
    override fun invoke() {
        LensCodec.emit((this.receiver as NftResellViewModel).feeTrigger)
        return Unit
    }
}
