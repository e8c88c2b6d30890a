/*
 * Each invoke returns MysteryBoxPrizeTag.SoldOut, typed only as Any.
 */
package app.cynolor

internal object EmptyStateProvider : () -> Any {
    override fun invoke() = MysteryBoxPrizeTag.SoldOut
}
