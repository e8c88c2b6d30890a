/*
 * Reports true only when the given state exists and is loading.
 */
package app.cynolor

internal class PurchaseEnabledProbe(
    private val viewModel: CynoLorState?
) : () -> Boolean {
    override fun invoke() = viewModel?.isLoading == true
}
