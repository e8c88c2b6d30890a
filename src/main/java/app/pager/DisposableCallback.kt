/*
 * Compose dispose handler that calls callback with null when the effect leaves.
 */
package app.pager

import androidx.compose.runtime.DisposableEffectResult

class DisposableCallback(private val callback: (Nothing?) -> Unit) : DisposableEffectResult {
    override fun dispose() {
        callback.invoke(null)
    }
}
