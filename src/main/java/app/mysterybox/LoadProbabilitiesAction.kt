/*
 * Takes each tier's probability and dispatches, as one ActionSequence, a SetProbabilitiesReducer
 * that stores them, followed by navigation to Route.Logout.
 */
package app.mysterybox

import app.navigation.routes.Route
import app.state2.Action
import app.state2.ActionSequence
import app.state2.NavigateTo
import app.state2.ActionDispatcher

class LoadProbabilitiesAction(
    private val onUpdate: ActionDispatcher<Action, Action>,
    private val tiers: List<MysteryBoxListsCombo>?
) : () -> Unit {
    override fun invoke() {
        // Throws NullPointerException when tiers is null; otherwise it keeps one probability per
        // tier, in tier order.
        val probabilities = tiers!!.map { it.probability }
        onUpdate.dispatch(
            ActionSequence(
                listOf(
                    SetProbabilitiesReducer(probabilities),
                    NavigateTo(Route.Logout)
                )
            )
        )
    }
}
