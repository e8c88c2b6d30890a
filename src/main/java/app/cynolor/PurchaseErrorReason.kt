/*
 * Reasons a purchase attempt is refused, mapped from api error responses.
 */
package app.cynolor

enum class PurchaseErrorReason {
    // 403
    Forbidden,
    // 422
    PriceHasChanged,
    WrongUnlockCode,

    PreReqUnmet,
}
