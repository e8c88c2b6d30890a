/*
 * Application store seeded from the loaded initial state. dispatch hands each action to reducer
 * and returns that same action to the caller.
 */
package app.state2

import app.injection.AppStateMiddleware
import km.a_2
import km.d_2

class WelneniaStore(
    initialStateProvider: InitialStateLoader,
    welneniaReducer: AppStateMiddleware
) : d_2<AppState>(
    initialStateProvider.loadInitialState()
), ActionDispatcher<Action, Action> {

    val reducer = a_2(this, welneniaReducer)

    override fun dispatch(action: Action): Action {
        reducer.a(action)
        return action
    }
}
