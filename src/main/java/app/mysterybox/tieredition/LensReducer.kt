package app.mysterybox.tieredition

import app.injection.AppStateMiddleware
import h5.LensFunctions
import app.state2.Action
import app.state2.AppState
import app.state2.StateLens2
import app.state2.StateUpdater

/**
 * Action that empties the mystery box assets held under the selection and leaves the rest of the
 * state as it was.
 */
class LensReducer : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // The composed lens reaches selection.mysteryBoxAssets, and setting through it hands the
        // updated selection back to updateSelection on the state.
        val lens = LensFunctions(
            get = { appState: AppState -> appState.selection },
            set = { appState: AppState, selection: StateUpdater ->
                appState.updateSelection(selection)
            }
        ).compose(
            LensFunctions(
                get = { selection: StateUpdater -> selection.mysteryBoxAssets },
                set = { selection: StateUpdater, mysteryBoxAssets: StateLens2? ->
                    selection.updateMysteryBoxAssets(mysteryBoxAssets)
                }
            )
        )

        // Clears the focused value
        return lens.set(state, null)
    }
}
