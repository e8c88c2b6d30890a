/*
 * Forces a retry by setting trigger to a new object; LiveData notifies its observers on every set.
 */
package app.util

import androidx.lifecycle.MutableLiveData

/**
 * Retries through a refresh trigger: each new value makes its switchMap run the call again.
 */
object LensCodec {
    fun retry(trigger: MutableLiveData<in Any>) {
        trigger.value = Any()
    }
}
