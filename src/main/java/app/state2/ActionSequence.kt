/*
 * Applies its actions in list order, each receiving the previous result; an empty list leaves
 * state unchanged.
 */
package app.state2

import app.injection.AppStateMiddleware

class ActionSequence(val actions: List<Action>) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return actions.fold(state) { nextState, action ->
            action.apply(nextState, reducer)
        }
    }
}
