/*
 * Exposes inbox data as LiveData: a fetch of the inbox call state that runs again on each trigger
 * value, and a notification list mapped from the store's app state. switchMap drops the previous
 * call-state LiveData and subscribes to a new one whenever trigger changes. NotificationMapper
 * joins each notification event with its actor's nano profile, its post and its comment text.
 */
package app.inbox

import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.asLiveData
import livedata.StateFlowAdapter
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.CommentTarget
import app.state2.EntityId
import app.state2.FollowedYou
import app.state2.PostTarget
import app.state2.ReviewStatus
import app.ui.common.createCallState

class InboxLoader(
    private val repository: FetchInboxThunk,
    appStateStore: WelneniaStore
) {
    /**
     * Starts with a value, so the first fetch runs as soon as chats is observed; setting any new
     * value starts another fetch.
     */
    val trigger = MutableLiveData<Any>(Any())
    val chats = trigger.switchMap {
        createCallState(
            { FetchInboxThunkRun(repository).run() },
            InboxResponseCallback(repository)
        ).asLiveData()
    }
    val notifications = StateFlowAdapter.toLiveData(appStateStore).map { NotificationMapper().apply(it) }

    class NotificationMapper : Function<AppState, List<NotificationUiModel>?> {
        override fun apply(appState: AppState): List<NotificationUiModel>? {
            val state = appState
            // A null notification list maps to null, not to an empty list.
            return state.appData.notifications?.mapNotNull { event ->
                val post = when (val pr = event.event) {
                    is PostTarget -> state.appData.posts[EntityId.PostId(pr.postId)]
                    else -> null
                }
                // A notification whose actor has no nano profile in state yields null and is
                // dropped by mapNotNull.
                val profile = state.appData.profiles[event.actor]?.nano?.let { result ->
                    val commentContent = (event.event as? CommentTarget)?.commentId?.let { id ->
                        state.appData.comments[id]?.body
                    }
                    NotificationUiModel(
                        notification = event,
                        profile = result,
                        commentContent = commentContent,
                        post = post,
                        nftTitle = post?.nftMintingOptions?.title,
                        isGiftPending = post?.links?.giftState == ReviewStatus.Pending,
                        follows = if (event.event is FollowedYou) {
                            // Only follow events get a follows flag: true when the logged user
                            // follows the actor, false when not or when no user is logged in.
                            // Other events get null.
                            state.loggedUser?.followees?.any { it.uuid == event.actor } == true
                        } else null
                    )
                }
                profile
            }
        }
    }
}
