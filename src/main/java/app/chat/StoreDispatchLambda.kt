/*
 * No-argument callback that dispatches navigation to the profile screen of a direct chat item,
 * which it identifies by its profileId.
 */
package app.chat

import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.ActionDispatcher
import app.state2.Action
import app.state2.NavigateTo

class StoreDispatchLambda(
    private val dispatch: ActionDispatcher<Action, Action>,
    private val store: ChatListItem.Direct
) : () -> Unit {
    override fun invoke() {
        dispatch.dispatch(NavigateTo(
            Route.Profile(
                profileIdentifier = ProfileIdentifier.ById(store.profileId)
            )
        ))
    }
}
