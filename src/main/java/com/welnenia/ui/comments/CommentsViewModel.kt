/*
 * Builds the comments screen for the post whose id comes from saved state. data maps every store
 * state to a CommentsViewData, and both userAvatar and commentItems are derived from it.
 * commentItems turns each stored comment into a CommentUiModel with a relative time and its menu
 * actions. post runs FetchCommentsThunk for the post id through switchMap, and loadState exposes
 * that same LiveData as the fetch's Resource. Typing and replies go through
 * MentionCompletionViewModel, while sendComment hands this view model and the text to
 * SendCommentAction.
 */
package com.welnenia.ui.comments

import livedata.StateFlowAdapter
import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel
import app.api.CommentApi
import app.comments.ui.CommentAction
import app.comments.ui.CommentUiModel
import app.comments.ui.CommentsViewData
import app.comments.ui.DeleteCommentCommand
import app.comments.ui.DeleteCommentThunk
import app.comments.ui.SendCommentAction
import app.ui.common.Resource
import app.mentions2.MentionCompletionState
import app.feed2.withMentions
import kotlinx.coroutines.channels.Channel
import app.mentions.MentionCompletionViewModel
import app.state2.PostCommentThunk
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.PostId
import app.state2.FetchCommentsThunk
import app.state2.ReportAction
import time.TimeFormatter

class CommentsViewModel(
    val application: Application,
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    mentionCompletionService: MentionCompletionState,
    private val api: CommentApi,
    private val commentRepository: FetchCommentsThunk,
    val postsStore: PostCommentThunk,
    val deleteCommentThunk: DeleteCommentThunk,
) : ViewModel() {

    val mentionCompletion = MentionCompletionViewModel(mentionCompletionService)
    /**
     * commentInput and mentionCompletion are the same object.
     */
    val commentInput = mentionCompletion

    val commentsChannel = Channel<String>(Channel.CONFLATED)


    val mutableRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: MutableLiveData<Boolean> = mutableRefreshing
    /**
     * refreshing, isLoading and mutableRefreshing are all one MutableLiveData.
     */
    val isLoading = refreshing

    /**
     * Construction throws if saved state has no "postId".
     */
    val postId = savedStateHandle.get<String>("postId")!!

    private val mutablePostId = MutableLiveData(postId)
    /**
     * switchMap drops the previous fetch's LiveData whenever mutablePostId is set and observes the
     * new one. asLiveData() builds a new LiveData on each call, so even an unchanged id produces a
     * fresh source.
     */
    val post: MediatorLiveData<*> =
        mutablePostId
            .switchMap { postId ->
                commentRepository.run(PostId(postId)).asLiveData()
            } as MediatorLiveData<*>

    /** The state of the comments fetch for postId. */
    @Suppress("UNCHECKED_CAST")
    val loadState = post as LiveData<Resource<Unit>>

    /** Sets the same postId again, so post switches to a new fetch. */
    fun retryFetchingList() {
        // This works because setValue dispatches even when the new value equals the old one.
        mutablePostId.value = postId
    }

    fun updateInput(text: String) = mentionCompletion.updateQuery(text)

    /** A reply starts the input with the handle's mention: "ann" gives "@ann ". */
    fun onReplyClicked(handle: String) = updateInput("@$handle ")

    /**
     * Suspends until the SendCommentAction built from this view model and the text has finished
     * running.
     */
    suspend fun sendComment(text: String) = SendCommentAction(this, text)()

    val data: MediatorLiveData<CommentsViewData> = StateFlowAdapter.from(store)
        .map { state ->
            val postId = PostId(postId)
            // The comment id list is null when the store holds none for this post. In that case
            // comments stays null, as opposed to an empty list.
            val commentIds = state.appData.postsCommentsList[postId]
            // Ids whose comment is not in the store are dropped. Three ids with one comment
            // missing give two comments.
            val comments = commentIds?.mapNotNull { commentId ->
                state.appData.comments[commentId]
            }

            val profiles = state.appData.profiles
            val commentCount = state.appData.posts[postId]?.commentCount
            val ownAvatar = state.loggedUser?.getAssetUrl()
            // isPostCreator is false when nobody is logged in or the post is not in the store.
            val isPostCreator =
                state.loggedUserId?.let { state.appData.posts[postId]?.profileUuid == it }
                    ?: false

            return@map CommentsViewData(
                comments = comments,
                profiles = profiles,
                commentCount = commentCount,
                ownAvatarDownloadUrl = ownAvatar,
                isPostCreator = isPostCreator,
                loggedInUserId = state.loggedUserId ?: "",
                postId = postId,
            )
        } as MediatorLiveData<CommentsViewData>

    private class CommentsSelector : Function<CommentsViewData, String?> {
        override fun apply(state: CommentsViewData) =
            state.ownAvatarDownloadUrl
    }

    /**
     * Derives the logged user's avatar URL and builds a new CommentsSelector for each emission.
     * userAvatar is the same LiveData.
     */
    val items = data.map { CommentsSelector().apply(it) } as MediatorLiveData<String?>
    val userAvatar = items

    val commentItems = data
        .map { state ->
            val comments = state.comments ?: return@map null

            // A null comment list gives null, not an empty list. Comments whose commenter has no
            // stored profile are left out.
            comments.mapNotNull { comment ->
                val profile = state.profiles[comment.commenterUuid] ?: return@mapNotNull null
                val handle = profile.nano.handle ?: ""
                val body = withMentions(comment.body, comment.mentions)

                // Convert seconds to milliseconds.
                val publishedAt =
                    TimeFormatter.elapsedTimeString(comment.publishedAt.toEpochSecond() * 1000L)

                val menuActions = mutableListOf<CommentAction>()

                // Every comment can be reported, and Report always comes first in the menu.
                menuActions.add(CommentAction.Report(ReportAction.ReportComment(comment.uuid)))
                // Delete is offered for any comment when the viewer created the post, and for the
                // viewer's own comments otherwise. On another user's post, a viewer sees Delete
                // only under their own comments.
                if (state.isPostCreator || (comment.commenterUuid == state.loggedInUserId)) {
                    menuActions.add(CommentAction.Delete(DeleteCommentCommand(comment.uuid, state.postId)))
                }

                CommentUiModel(
                    commentId = comment.uuid,
                    authorId = profile.nano.uuid,
                    avatarUrl = profile.getAssetUrl(),
                    handle = handle,
                    body = body,
                    postDate = publishedAt,
                    verificationLevel = profile.nano.verificationLevel,
                    menuActions = menuActions,
                )
            }
        } as MediatorLiveData<List<CommentUiModel>?>
}
