/*
 * Each check returns at its first match, so one back press undoes exactly one step.
 */
package app.state2

import app.injection.AppStateMiddleware

/**
 * Back: undoes the innermost step that AppStateViewModel.hasMultipleItems counts, in its order: a
 * route of [AppState.path], the sign-up flow, the global drawer, a full-screen route, then a route
 * of the selected tab. With nothing to undo the state is returned unchanged.
 */
object ClearSelectionAction : Action {
    val instance get() = this

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The top-level path wins while it holds more than its root, even during sign-up or with
        // the drawer open.
        if (state.path.size > 1) return state.copy(path = state.path.dropLast(1))
        if (state.signUpState != null) return state.copy(signUpState = null)
        // Logged out, with no extra routes and no sign-up, there is nothing left to undo.
        if (state.loggedAuthToken == null) return state
        val navigation = state.authorizedNavigation ?: return state
        // Closing the drawer also clears what it showed, so reopening it never shows stale
        // content.
        if (navigation.globalDrawerState.isDisplayed) {
            return state.copy(authorizedNavigation = navigation.copy(globalDrawerState = GlobalDrawerState(false, null)))
        }
        // The last two steps, a full-screen route and then the tab's stack, are delegated so both
        // back paths share one rule.
        return ClearPathAction.apply(state, reducer)
    }
}
