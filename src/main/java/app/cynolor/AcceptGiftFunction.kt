/*
 * Callable that starts the gift-acceptance flow in the view model's scope on the main dispatcher,
 * showing an "Accepting" status first.
 */
package app.cynolor

import androidx.lifecycle.viewModelScope
import com.welnenia.ui.cynoLor.CynoLorViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AcceptGiftFunction(private val receiver: CynoLorViewModel) : () -> Unit {
    override fun invoke() {
        // A blocked view model ignores the call entirely.
        if (!receiver.isBlocked) {
            receiver.mutableStatusMessage.value = "Accepting"
            receiver.viewModelScope.launch(Dispatchers.Main) { AcceptGiftFlow(receiver)() }
        }
    }
}
