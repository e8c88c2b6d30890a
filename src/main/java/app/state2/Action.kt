/*
 * Every change is a pure function from the old state to the new one.
 */
package app.state2

import app.injection.AppStateMiddleware

/**
 * A change to the app state. The store's middleware applies it, handing itself in as reducer.
 */
interface Action {
    fun apply(state: AppState, reducer: AppStateMiddleware): AppState
}
