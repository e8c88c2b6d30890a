/*
 * Each call sets the view model's loading state to true.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class ShowSheetAction(val model: CynoLorViewModel) : () -> Unit {
    override fun invoke() {
        model.mutableLoading.value = true
    }
}
