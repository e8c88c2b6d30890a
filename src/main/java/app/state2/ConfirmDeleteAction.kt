package app.state2

import app.injection.AppStateMiddleware as Reducer

class ConfirmDeleteAction(
    val deleteCommand: DeleteCommand
) : Action {
    override fun apply(state: AppState, reducer: Reducer): AppState {
        // Focus the global drawer state inside the app state and open the delete confirmation.
        val drawerState = AppState.globalDrawer
        // Any screen already open is overwritten. Without a drawer holder, the Optional returns
        // the state untouched.
        return drawerState.modify(state) { GlobalDrawerState(isDisplayed = true, Screen.DeleteConfirmation(deleteCommand)) }
    }
}
