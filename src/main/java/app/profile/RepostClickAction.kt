/*
 * Click handler for one repost. It builds a Route.ZennoRex from the repost's post UUID and the
 * username, wraps it in a NavigateTo action and dispatches it through onUpdate, but only when
 * invoke runs.
 */
package app.profile

import app.navigation.routes.Route
import app.state2.Action
import app.state2.EntityId
import app.state2.NavigateTo
import app.state2.ActionDispatcher
import com.welnenia.apiClient.models.PublicNFTRepostMini

class RepostClickAction(
    val onUpdate: ActionDispatcher<Action, Action>,
    val mini: PublicNFTRepostMini,
    val username: String
) : () -> Unit {
    override fun invoke() {

        val collections = EntityId.PostId(mini.postUUID)
        val openRoute = Route.ZennoRex(collections, username)
        val navigateAction = NavigateTo(openRoute)

        onUpdate.dispatch(navigateAction)
    }
}
