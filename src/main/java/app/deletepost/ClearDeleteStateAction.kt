/*
 * Replaces the whole navigation path with a single Route.BlankHack(2) entry and leaves every other
 * state field unchanged.
 */
package app.deletepost

import app.navigation.routes.Route
import app.state2.AppState
import app.state2.Action
import app.injection.AppStateMiddleware

class ClearDeleteStateAction() : Action {
   override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
      return state.copy(path = listOf(Route.BlankHack(2)))
   }
}
