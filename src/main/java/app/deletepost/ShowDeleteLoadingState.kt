/*
 * Always returns GlobalDrawerState(true, Screen.Dismiss), ignoring the drawer state passed in, so
 * the previous drawer state is discarded.
 */
package app.deletepost

import app.state2.GlobalDrawerState
import app.state2.Screen

object ShowDeleteLoadingState : (GlobalDrawerState) -> GlobalDrawerState {
   override fun invoke(it: GlobalDrawerState): GlobalDrawerState {
      return GlobalDrawerState(true, Screen.Dismiss)
   }
}
