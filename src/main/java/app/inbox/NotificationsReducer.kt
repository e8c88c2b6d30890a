/*
 * Action that merges a notifications response into the app state. Profiles are merged first, then
 * comments, then posts, and notifications last. Each step builds on the state returned by the step
 * before.
 */
package app.inbox

import app.state2.Action
import app.state2.AppState
import app.feed3.CommentsApplier
import app.feed3.NotificationsApplier
import app.feed3.applyEach
import app.feed3.updatePosts
import app.feed3.updateProfiles
import com.welnenia.apiClient.models.NotificationsResponse
import app.injection.AppStateMiddleware

class NotificationsReducer(
    private val response: NotificationsResponse,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        val with = state.updateProfiles(response.profiles)
        val with2 = with.applyEach(response.comments, CommentsApplier)
        val with3 = with2.updatePosts(response.posts)
        return with3.applyEach(response.notifications, NotificationsApplier)
    }
}
