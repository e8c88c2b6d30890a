package app.state2

import app.injection.AppStateMiddleware as Reducer
import arrow.optics.Lens
import arrow.optics.Optional

class ConfirmDeleteAction(
    val deleteCommand: DeleteCommand
) : Action {
    override fun on(state: AppState, reducer: Reducer): AppState {
        // Focus the global drawer state inside the app state and open the delete confirmation.
        val drawerState = Optional(getOrModify = DrawerHolderGetOrModify, set = DrawerHolderSet) compose
            Lens(get = GlobalDrawerStateGet, set = GlobalDrawerStateSet)
        // Any screen already open is overwritten. Without a drawer holder, the Optional returns
        // the state untouched.
        return drawerState.modify(state) { DrawerState(open = true, Screen.DeleteConfirmation(deleteCommand)) }
    }
}
