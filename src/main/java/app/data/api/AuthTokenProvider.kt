/*
 * Mirrors the process lifecycle into LiveData, starting as false and flipping on start and stop.
 */
package app.data.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Tracks whether the app is in the foreground: true while the process lifecycle is started.
 * AppComponent binds it under this name; the ViewModels take it as their foregroundTracker.
 */
class AuthTokenProvider : DefaultLifecycleObserver {
    val state = MutableLiveData(false)
    val foregroundState: LiveData<Boolean> get() = state

    init {
        // Registers itself during construction, which must happen on the main thread; a newly
        // added observer is brought up to the current lifecycle state.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        state.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        state.value = false
    }
}
