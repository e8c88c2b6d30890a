package app.data.api

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * Tells whether the app is in the foreground, so screens can reload when the user comes back to it.
 * AppComponent builds it once; it follows the process lifecycle from then on.
 */
class AuthTokenProvider : DefaultLifecycleObserver {
    val foregroundState = MutableLiveData(false)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        foregroundState.value = true
    }

    override fun onStop(owner: LifecycleOwner) {
        foregroundState.value = false
    }
}
