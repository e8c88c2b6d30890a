package app.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state2.AppState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pq.i_2

fun ViewModel.createTimer(duration: Long): LiveData<i_2> {
    val timer = MutableLiveData(i_2.S4())
    viewModelScope.launch {
        // The first check waits a full duration because the initial value is already set.
        delay(duration)
        while(true) {
            val now = i_2.S4()
            // Posting only when V4() changes spares observers a notification on every tick.
            if (timer.value?.V4() != now.V4()) timer.value = now
            delay(duration)
        }
    }

    return timer
}

fun <R> combineTimerState(
    timer: LiveData<i_2>,
    appState: LiveData<AppState>,
    combine: (time: i_2, state: AppState) -> R
): LiveData<R> = MediatorLiveData<R>().apply {
    // Nothing is emitted until both sources hold a value; afterwards either source recombines with
    // the other's latest.
    addSource(timer) { setIfBothNotNull(it, appState.value, combine) }
    addSource(appState) { setIfBothNotNull(timer.value, it, combine) }
}

fun <R, A, B> MediatorLiveData<R>.setIfBothNotNull(
    a: A?,
    b: B?,
    combine: (a: A, b: B) -> R
) {
    if (a != null && b != null) value = combine(a, b)
}
