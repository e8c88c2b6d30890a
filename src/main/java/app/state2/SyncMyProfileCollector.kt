/*
 * Collects profile fetch results and, once a user is fetched while authorized navigation exists,
 * opens that user's profile unless the top route already shows it.
 */
package app.state2

import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.profile.FetchedUser
import app.ui.common.Resource
import kotlinx.coroutines.flow.FlowCollector

class SyncMyProfileCollector(handler: PushNotificationsHandler) : FlowCollector<Resource<FetchedUser>> {
    private val handler = handler
    override suspend fun emit(value: Resource<FetchedUser>) {
        // Other resource states are ignored; only fetched data can cause navigation.
        if (value is Resource.Fetched) {
            val fetchedUser = value.data
            val navigation = (handler.store.state as AppState).authorizedNavigation
            if (navigation != null) {
                val screen = navigation.pathLens.get(navigation)
                // The path must be non-empty here, because last() throws on an empty list.
                val topScreen = screen.last()

                val currentRoute = Route.Profile(profileIdentifier = ProfileIdentifier.ById(fetchedUser.id))
                // Without a handle this stays null and never equals the top route, so only the id
                // form is checked.
                val handleRoute = if (fetchedUser.handle != null) Route.Profile(
                    profileIdentifier = ProfileIdentifier.ByHandle(
                        fetchedUser.handle ?: ""
                    )
                ) else null

                // A top route of ById(fetched id) or ByHandle(fetched handle) counts as already
                // open, so no duplicate push.
                if (topScreen != currentRoute && topScreen != handleRoute) {
                    handler.store.dispatch(
                        action = NavigateTo(
                            screen = currentRoute
                        )
                    )
                }
            }
        }
    }
}
