package app.state2

import app.injection.AppStateMiddleware as Reducer

class OpenScreenAction(
    val screen: Screen
) : Action {
    override fun apply(state: AppState, reducer: Reducer): AppState {
        // Focus the global drawer state inside the app state and open it on the screen.
        val drawerState = AppState.globalDrawer
        // Replaces the whole DrawerState. If the Optional finds no drawer holder, the state comes
        // back unchanged.
        return drawerState.modify(state) { GlobalDrawerState(isDisplayed = true, screen) }
    }
}
