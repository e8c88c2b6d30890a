package app.state2

/**
 * Review status: pending, accepted or rejected.
 */
enum class ReviewStatus {
    /**
     * Ordinals follow declaration order, so reordering entries changes their ordinal values.
     */
    Pending,
    Accepted,
    Rejected
}
