/*
 * An app-state action that closes the global drawer's sheet through a composed lens, copying the
 * sheet state and leaving the rest of the state unchanged.
 */
package app.profile

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.GlobalDrawerState
import app.state2.globalDrawer
import app.state2.sheetState

public object EnrollSheetReducer : Action {
  // Closes the sheet
  fun reduceSheet(state: AppState): AppState =
    (AppState.globalDrawer + GlobalDrawerState.sheetState).modify(state) { sheetState ->
      sheetState.copy(false)
    }

  /**
   * The middleware argument is unused, so applying always returns the sheet-closed state.
   */
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
    reduceSheet(state)
}
