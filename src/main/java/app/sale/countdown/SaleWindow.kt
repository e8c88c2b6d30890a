/*
 * Models the sale's phases, with each timed phase carrying its remaining Duration.
 */
package app.sale.countdown

sealed class SaleWindow {
    /**
     * True for Unavailable, StartedWillEnd and the early-access variant, and false only for Ended
     * and HasNotStartedYet, which the early-access class does not extend.
     */
    val isOpen: Boolean get() = this == Unavailable || this != Ended && (this is HasNotStartedYet).not()

    object Unavailable : SaleWindow()
    object Ended : SaleWindow()
    data class HasNotStartedYet(val timeLeft: org.threeten.bp.Duration) : SaleWindow()
    data class HasNotStartedYetHasEarlyAccess(val timeLeft: org.threeten.bp.Duration) : SaleWindow()
    data class StartedWillEnd(val timeLeft: org.threeten.bp.Duration) : SaleWindow()

    /** The name IsCollectingCheck gives it. */
    typealias NotStartedWithEarlyAccess = HasNotStartedYetHasEarlyAccess
}
