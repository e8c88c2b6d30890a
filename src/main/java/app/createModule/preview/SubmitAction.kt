/*
 * A no-argument callback that hands the module type, the assets and the state's current colour to
 * dispatchSubmit through the given dispatcher.
 */
package app.createModule.preview

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.state2.Action
import app.state2.ActionDispatcher

class SubmitAction(
    private val cropFlow: ActionDispatcher<Action, Action>,
    private val moduleType: ModuleType,
    private val assets: List<PotentialAsset>,
    private val sizeState: MutableState<Color>
) : () -> Unit {
    override fun invoke() {
        // sizeState is read when the action runs, not when the object is built, so the latest
        // colour is what gets submitted.
        dispatchSubmit(cropFlow, moduleType, assets,sizeState.value)
    }
}
