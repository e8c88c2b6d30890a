/*
 * Passes each received code to the view model's submitPurchase, with first argument 1.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class WelteDexHandler(
    private val viewModel: CynoLorViewModel
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.submitPurchase(1, code)
    }
}
