/*
 * Forces a LiveData to emit again.
 */
package app.common

import androidx.lifecycle.MutableLiveData

/**
 * Sets a new value so that everything mapped from this LiveData runs again.
 */
fun MutableLiveData<in Any>.trigger() {
    // setValue must be called on the main thread. Each call stores a new Any, which never equals
    // the value before it.
    value = Any()
}
