/*
 * Each call asks the view model to submit a purchase with the arguments 1 and null.
 */
package app.cynolor

import com.welnenia.ui.cynoLor.CynoLorViewModel

class RefreshAction(val model: CynoLorViewModel) : () -> Unit {
    override fun invoke() {
        model.submitPurchase(1, null)
    }
}
