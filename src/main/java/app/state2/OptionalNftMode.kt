/*
 * A single-value enum; renaming its constant breaks parcels stored by name.
 */
package app.state2

/** What deleting an NFT post does with its editions; stored in a parcel by name. */
enum class OptionalNftMode {
    BURN_UNSOLD,
}
