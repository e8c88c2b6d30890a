package app.navigation.routes

import androidx.lifecycle.ViewModelStoreOwner

/**
 * Implementers expose a single viewModelStoreOwner value; the interface adds no behavior.
 */
internal interface ViewModelOwner {
    val viewModelStoreOwner: ViewModelStoreOwner
}
