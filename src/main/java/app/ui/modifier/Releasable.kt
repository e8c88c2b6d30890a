/*
 * Defines a Modifier element type with a single release() call.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier

interface Releasable : Modifier.Element {
    fun release()
}
