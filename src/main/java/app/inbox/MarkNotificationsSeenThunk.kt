/*
 * Marks every unread notification read: it sends one read vote per notification and then applies a
 * NotificationsRead action.
 */
package app.inbox

import app.api.VoteApi
import app.domain.EntityType
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.createCallState
import com.welnenia.apiClient.models.VoteRequest
import kotlinx.collections.immutable.toPersistentSet
import kotlinx.coroutines.flow.Flow

/**
 * Holds the store and the vote API; marks the unread notifications read through read votes.
 */
class MarkNotificationsSeenThunk(val store: WelneniaStore, val votesApi: VoteApi) {

    /**
     * One read vote per unread notification; once the server takes them, the store marks them read.
     */
    fun markAllAsRead(): Flow<Resource<Unit>> {
        // The unread set is taken once, when the call is made. Notifications arriving later are
        // neither voted nor marked, and with none stored the list is empty.
        val unread = store.state.appData.notifications.orEmpty().filter { !it.read }
        return createCallState({
            votesApi.submitVotes(unread.map {
                VoteRequest(op = VoteRequest.Operation.read, targetType = EntityType.notification, targetUuid = it.id)
            })
        }) { store.dispatch(NotificationsRead(unread.map { it.id }.toSet())) }
    }

    /**
     * Only the ids it was given flip to read; a null notification set stays null.
     */
    class NotificationsRead(private val ids: Set<String>) : Action {
        override fun apply(state: AppState, reducer: AppStateMiddleware): AppState =
            state.copy(
                appData = state.appData.copy(
                    notifications = state.appData.notifications?.map { if (it.id in ids) it.copy(read = true) else it }?.toPersistentSet()
                )
            )
    }
}
