package app.navigation.routes

import androidx.lifecycle.p0_2

/**
 * Implementers expose a single viewModelStoreOwner value; the interface adds no behavior.
 */
internal interface ViewModelOwner {
    val viewModelStoreOwner: p0_2
}
