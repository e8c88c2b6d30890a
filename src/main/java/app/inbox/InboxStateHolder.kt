package app.inbox

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.CommentTarget
import app.state2.EntityId
import app.state2.FollowedYouNotification
import app.state2.PostReference
import app.state2.ReviewStatus
import app.state2.asStateFlow
import app.ui.common.createCallState

class InboxStateHolder(
    private val repository: StoreAndInboxApi,
    appStateStore: WelneniaStore
) {
    /**
     * Each new Any() differs from the last value, so setting one restarts the inbox call.
     */
    val trigger = MutableLiveData<Any>(Any())
    /**
     * Each trigger value builds a fresh call-state flow. switchMap drops the previous source.
     */
    val chats = Transformations.switchMap(trigger) {
        createCallState(
            FetchInboxThunkRun(repository),
            InboxResponseCallback(repository)
        ).asLiveData()
    }
    val notifications = Transformations.map(appStateStore.asStateFlow(), NotificationMapper())

    class NotificationMapper : Function<AppState, List<NotificationUiModel>?> {
        override fun apply(appState: AppState): List<NotificationUiModel>? {
            val state = appState
            // Null when the state holds no notifications. Entries with no actor profile or nano
            // are dropped by mapNotNull.
            return state.appData.notifications?.mapNotNull { event ->
                val post = when (val pr = event.event) {
                    is PostReference -> state.appData.posts[EntityId.PostId(pr.postId)]
                    else -> null
                }
                val profile = state.appData.profiles[event.actor]?.nano?.let { result ->
                    val commentContent = (event.event as? CommentTarget)?.commentId?.let { id ->
                        state.appData.comments[id]?.body
                    }
                    // isGiftPending is false, never null, when there is no post. follows is set
                    // only for follow notifications.
                    NotificationUiModel(
                        notification = event,
                        profile = result,
                        commentContent = commentContent,
                        post = post,
                        nftTitle = post?.nftMintingOptions?.title,
                        isGiftPending = post?.links?.giftState == ReviewStatus.Pending,
                        follows = if (event.event is FollowedYouNotification) {
                            state.loggedUser.follows(event.actor)
                        } else null
                    )
                }
                profile
            }
        }
    }
}
