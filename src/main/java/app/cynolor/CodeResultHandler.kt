/*
 * Submits a purchase on the view model whenever a code result arrives.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class CodeResultHandler(
    val viewModel: CynoLorViewModel,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.submitPurchase(2, null)
    }
}
