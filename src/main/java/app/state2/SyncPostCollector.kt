/*
 * After the post's data is fetched, navigates to its feed-item route if authorized navigation
 * exists and that route is not already on top.
 */
package app.state2

import app.navigation.routes.Route
import app.ui.common.Resource
import com.welnenia.apiClient.models.UniversalResponse
import kotlinx.coroutines.flow.FlowCollector

class SyncPostCollector(handler: PushNotificationsHandler, postId: String) : FlowCollector<Resource<UniversalResponse>> {
    private val handler = handler
    private val postId = postId
    override suspend fun emit(value: Resource<UniversalResponse>) {
        if (value is Resource.Fetched) {
            val navigation = (handler.store.state as AppState).authorizedNavigation
            if (navigation != null) {
                val routes = navigation.pathLens.get(navigation)
                val topRoute = routes.last()

                // Equality with the top route needs both feedItemType and id to match.
                val fetchedRoute = Route.LanvaVikItem(feedItemType = 4, id = postId)

                // Each fetched emission rechecks the top route, so repeated fetches push it only
                // once while it stays on top.
                if (topRoute != fetchedRoute) {
                    handler.store.dispatch(
                        action = NavigateTo(
                            screen = fetchedRoute
                        )
                    )
                }
            }
        }
    }
}
