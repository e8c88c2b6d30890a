/*
 * An Observer that forwards values into a MediatorLiveData, whose value setter must be called on
 * the main thread.
 */
package app.inbox

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/** Passes each value of whichever source it observes on to [target]; the latest one wins. */
class SwitchObserver<T>(private val target: MediatorLiveData<T>) : Observer<T> {
    override fun onChanged(value: T) {
        target.value = value
    }
}
