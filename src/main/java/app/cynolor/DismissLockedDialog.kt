/*
 * Sets the view model's mutable error flag to false when invoked.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class DismissLockedDialog(
    private val viewModel: CynoLorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.mutableErrorFlag.value = false
    }
}
