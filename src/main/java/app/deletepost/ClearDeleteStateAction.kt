package app.deletepost

import app.state2.GlobalDrawerState
import app.state2.AppState
import app.state2.Action
import app.injection.AppStateMiddleware

class ClearDeleteStateAction() : Action {
   override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
      // Hides the delete drawer that ShowDeleteLoadingState opened.
      return state.authorizedNavigation?.let { navigation ->
         state.copy(authorizedNavigation = navigation.copy(globalDrawerState = GlobalDrawerState(false, null)))
      } ?: state
   }
}
