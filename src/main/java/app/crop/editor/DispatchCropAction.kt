/*
 * A no-argument callback that, each time it runs, dispatches a ChooseRatioAction carrying the
 * stored index and the lens that locates the module state.
 */
package app.crop.editor

import app.state2.AppState
import app.state2.ChooseRatioAction
import app.state2.ModuleState
import arrow.optics.PLens
import app.state2.Action
import app.state2.ActionDispatcher

class DispatchCropAction(
    private val actions: ActionDispatcher<Action, Action>,
    private val index: Int,
    private val mapper: PLens<AppState, AppState, ModuleState, ModuleState>
) : () -> Unit {

    override fun invoke() {
        actions.dispatch(ChooseRatioAction(index, mapper))
    }
}
