/*
 * Both flows have no replay and no buffer, so an event emitted while nothing collects is lost.
 */
package app.ui.common

import kotlinx.coroutines.flow.MutableSharedFlow

/** Emitted when the Home or Explore tab is reselected at its root: its list scrolls to the top. */
object ScrollToTopEvents {
    val home = MutableSharedFlow<Unit>()
    val explore = MutableSharedFlow<Unit>()
}
