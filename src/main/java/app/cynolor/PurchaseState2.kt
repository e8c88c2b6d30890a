/*
 * Lists the purchase states as singleton objects, plus data classes that carry a price in cents, a
 * wrapped Resource.Error, or the post whose code to view.
 */
package app.cynolor

import app.state2.EntityId
import app.ui.common.Resource

/**
 * A state class that represents the purchase state of an NFT.
 */
internal sealed class PurchaseState2 {

    object Loading : PurchaseState2()
    data class Available(val priceInCents: Long) : PurchaseState2()
    object Unavailable : PurchaseState2()

    data class Error(
        val wrappedError: Resource.Error
    ) : PurchaseState2()
    object Idle : PurchaseState2()
    object Purchased : PurchaseState2()
    object Hidden : PurchaseState2()
    data class ViewCode(val feedItemId : EntityId.PostId) : PurchaseState2()
}
