/*
 * Provides a ticking clock as ViewModel-scoped LiveData and merges it with app state into one
 * derived stream. combineTimerState recomputes through setIfBothNotNull whenever either the timer
 * or the state changes.
 */
package app.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.state2.AppState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.threeten.bp.OffsetDateTime

fun ViewModel.createTimer(duration: Long): LiveData<OffsetDateTime> {
    val timer = MutableLiveData(OffsetDateTime.now())
    viewModelScope.launch {
        delay(duration)
        while(true) {
            val now = OffsetDateTime.now()
            // The loop polls every duration milliseconds but publishes only when the epoch second
            // changes, so a duration of 250 gives four checks and one update per second. The loop
            // stops when viewModelScope is cancelled on clear.
            if (timer.value?.toEpochSecond() != now.toEpochSecond()) timer.value = now
            delay(duration)
        }
    }

    return timer
}

fun <R> combineTimerState(
    timer: LiveData<OffsetDateTime>,
    appState: LiveData<AppState>,
    combine: (time: OffsetDateTime, state: AppState) -> R
): LiveData<R> = MediatorLiveData<R>().apply {
    // The timer always starts with a value, so nothing is emitted until appState holds one.
    addSource(timer) { setIfBothNotNull(it, appState.value, combine) }
    addSource(appState) { setIfBothNotNull(timer.value, it, combine) }
}

fun <R, A, B> MediatorLiveData<R>.setIfBothNotNull(
    a: A?,
    b: B?,
    combine: (a: A, b: B) -> R
) {
    // If either input is null, the mediator keeps its previous value.
    if (a != null && b != null) value = combine(a, b)
}
