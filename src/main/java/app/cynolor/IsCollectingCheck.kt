/*
 * Returns true only when the model is not loading and its sale status is
 * NotStartedWithEarlyAccess; a null model gives false.
 */
package app.cynolor

import app.sale.countdown.SaleWindow

class IsCollectingCheck(val viewModel: CynoLorUiModel?) : () -> Boolean {
    override fun invoke(): Boolean {
        return if (
            !(viewModel?.isLoading ?: false) && viewModel?.status is SaleWindow.NotStartedWithEarlyAccess
        ) {
            true
        } else {
            false
        }
    }
}
