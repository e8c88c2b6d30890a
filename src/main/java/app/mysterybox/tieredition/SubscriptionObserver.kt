/*
 * A LiveData observer that turns each true value into a new emission on the trigger.
 */
package app.mysterybox.tieredition

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/** Re-emits into [trigger] each time the app comes back to the foreground, so [viewModel] reloads. */
class SubscriptionObserver(
    private val viewModel: ViewModel,
    private val trigger: MediatorLiveData<Any?>
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A fresh Object is never equal to the previous one, so observers of trigger always see a
        // change; false values do nothing.
        if (value) trigger.value = Object()
    }
}
