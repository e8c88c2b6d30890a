package app.feed3

import app.state2.AppState

/**
 * Hands a response's list to the applier that writes such items into the state.
 */
fun <T> AppState.applyEach(items: List<T>, applier: (AppState, List<T>) -> AppState): AppState = applier(this, items)
