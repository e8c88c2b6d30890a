package app.navigation.routes

import androidx.lifecycle.SavedStateHandle

/**
 * Implementers expose their SavedStateHandle through getViewModelStoreOwner; the interface adds no behavior.
 */
internal interface ViewModelOwner {
    fun getViewModelStoreOwner(): SavedStateHandle
}
