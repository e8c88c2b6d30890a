/*
 * Replaces the module state inside AppState through Lenses.mappedLens with a new Single module
 * whose asset list holds only the given asset.
 */
package app.mysterybox.tieredition

import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.Lenses
import app.state2.ModuleState

internal class StateReducer(
    private val repository: PotentialAsset,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Earlier assets and other module fields are replaced, not merged, and the middleware
        // argument goes unused.
        return Lenses.mappedLens.set(
            state,
            ModuleState(
                module = ModuleType.Single,
                assets = listOf(repository),
            ),
        )
    }
}
