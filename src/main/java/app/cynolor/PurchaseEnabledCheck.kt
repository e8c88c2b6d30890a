/*
 * Returns true only when state exists, is owned and is not listed.
 */
package app.cynolor

class PurchaseEnabledCheck(private val state: CynoLorState?) : () -> Boolean {
    override fun invoke(): Boolean = state?.isOwned == true && !state.isListed
}
