/*
 * Dispatches, as one ActionSequence, a LensReducer followed by navigation to the tier editor route
 * for tierIndex.
 */
package app.mysterybox

import app.mysterybox.tieredition.LensReducer
import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionSequence
import app.state2.NavigateTo
import app.state2.ActionDispatcher

class SetEditionsAction(
    private val callback: ActionDispatcher<Action, Action>,
    private val tierIndex: Int
) : () -> Unit {
    /**
     * The LensReducer is listed before the navigation step, inside a single dispatch.
     */
    override fun invoke() {
        callback.dispatch(
            ActionSequence(
                listOf(
                    LensReducer(),
                    NavigateTo(Route.CreateOrEditMysteryBoxTier(index = tierIndex))
                )
            )
        )
    }
}
