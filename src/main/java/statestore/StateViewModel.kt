/*
 * ViewModel base that turns a store into LiveData once, when the view model is constructed.
 */
package statestore

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import km.d_2
import livedata.asLiveData

/**
 * A ViewModel over one store: [state] is the store's state as LiveData, following every dispatch
 * while observed.
 */
abstract class StateViewModel<S, T : d_2<S>>(store: T) : ViewModel() {
    val state: LiveData<S> = store.asLiveData()
}
