/*
 * A closed set of purchase outcomes, each a singleton object, so a when over them can be
 * exhaustive.
 */
package app.cynolor

sealed class PurchaseState {
    object Loading : PurchaseState()
    object Idle : PurchaseState()
    object Success : PurchaseState()
    object Cancelled : PurchaseState()
    object Failed : PurchaseState()
    object Pending : PurchaseState()
    object Unknown : PurchaseState()
}
