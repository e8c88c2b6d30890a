package app.state2

import app.injection.AppStateMiddleware as Reducer
import arrow.optics.Lens
import arrow.optics.Optional

class OpenScreenAction(
    val screen: Screen
) : Action {
    override fun on(state: AppState, reducer: Reducer): AppState {
        // Focus the global drawer state inside the app state and open it on the screen.
        val drawerState = Optional(getOrModify = DrawerHolderGetOrModify, set = DrawerHolderSet) compose
            Lens(get = GlobalDrawerStateGet, set = GlobalDrawerStateSet)
        // Replaces the whole DrawerState. If the Optional finds no drawer holder, the state comes
        // back unchanged.
        return drawerState.modify(state) { DrawerState(open = true, screen) }
    }
}
