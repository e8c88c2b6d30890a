/*
 * Each call sets the view model's error flag to true.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class ShowDialogAction(val model: CynoLorViewModel) : () -> Unit {
    override fun invoke() {
        model.mutableErrorFlag.value = true
    }
}
