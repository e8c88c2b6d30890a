/*
 * A drawable target tied to a specific Android view of type T.
 */
package app.ui.target

import android.view.View

interface ViewTarget<T : View> : DrawableTarget {
    val view: T
}
