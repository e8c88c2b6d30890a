/*
 * A view target that also exposes a release operation.
 */
package app.ui.target

import android.view.View

interface ReleasableViewTarget<T : View> : ViewTarget<T> {
    fun release()
}
