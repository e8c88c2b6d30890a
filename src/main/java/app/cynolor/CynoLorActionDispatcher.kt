/*
 * Navigates to the QR-code share route for the currently viewed feed item.
 */
package app.cynolor

import app.state2.Action
import app.state2.NavigateTo
import app.navigation.routes.Route
import app.state2.ActionDispatcher

internal class CynoLorActionDispatcher(
    val dispatcher: ActionDispatcher<Action, Action>,
    val state: PurchaseState2,
) : Function0<Unit> {

    override fun invoke() {
        // State must be PurchaseState2.ViewCode; any other state makes the cast throw.
        dispatcher.dispatch(NavigateTo(Route.ShareQrCode((state as PurchaseState2.ViewCode).feedItemId)))
    }
}
