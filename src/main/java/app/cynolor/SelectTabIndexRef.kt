/*
 * Passes each tab index straight to the view model's selectTabIndex.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class SelectTabIndexRef(
    private val viewModel: CynoLorViewModel
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        viewModel.selectTabIndex(index)
    }

}
