/*
 * Tab selection callback that writes the chosen index into the view model's attemptCount state.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class TabSelectionFunction(
    private val viewModel: CynoLorViewModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.attemptCount.value = index
    }
}
