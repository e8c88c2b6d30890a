/*
 * Turns a d_2 store's state flow into LiveData through several entry points.
 */
package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import km.d_2

/**
 * A store's state as LiveData: it holds the current state and follows every dispatch while observed.
 */
object StateFlowAdapter {
    /**
     * Every other entry point calls this one, so each gets a fresh LiveData over the same
     * StateFlow.
     */
    fun <S> toLiveData(store: d_2<S>): LiveData<S> = store.states.asLiveData()

    fun <S> asLiveData(store: d_2<S>): LiveData<S> = toLiveData(store)

    fun <S> from(store: d_2<S>): LiveData<S> = toLiveData(store)
}

fun <S> d_2<S>.asLiveData(): LiveData<S> = StateFlowAdapter.toLiveData(this)

/**
 * Needed because the extension above and this function would both compile to a static
 * asLiveData(d_2) in the same file class.
 */
@JvmName("storeAsLiveData")
fun <S> asLiveData(store: d_2<S>): LiveData<S> = StateFlowAdapter.toLiveData(store)
