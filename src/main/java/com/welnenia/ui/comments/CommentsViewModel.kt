package com.welnenia.ui.comments

import livedata.StateFlowAdapter
import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.api.CommentApi
import comments.CommentMenuAction
import app.comments.ui.CommentUiModel
import app.comments.ui.CommentsViewData
import comments.DeleteCommentCommand
import app.comments.ui.DeleteCommentThunk
import app.mentions2.MentionCompletionState
import app.core.Response
import feed.withMentions
import kotlinx.coroutines.channels.Channel
import app.mentions.MentionCompletionViewModel
import app.state2.ApiBundle
import app.state2.AppState
import app.state2.WelneniaStore
import state.ContentId
import app.state2.FetchCommentsThunk
import state.Reports
import time.TimeFormatter

class CommentsViewModel(
    private val application: Application,
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    mentionCompletionService: MentionCompletionState,
    private val api: CommentApi,
    private val commentRepository: FetchCommentsThunk,
    private val postsStore: ApiBundle,
    private val userMentions: DeleteCommentThunk,
) : ViewModel() {

    val mentionCompletion = MentionCompletionViewModel(mentionCompletionService)

    /**
     * Conflated: several sends before a receive collapse into one pending signal.
     */
    val commentsChannel = Channel<Unit>(Channel.CONFLATED)


    private val mutableRefreshing: MutableLiveData<Boolean> = MutableLiveData()
    val refreshing: MutableLiveData<Boolean> = mutableRefreshing

    /**
     * The view model needs a "postId" in saved state; without one the !! throws during
     * construction.
     */
    private val postId = savedStateHandle.get<String>("postId")!!

    private val mutablePostId = MutableLiveData(postId)
    /**
     * switchMap drops the previous fetch's LiveData whenever mutablePostId changes; only the
     * initial postId is set here.
     */
    val post: MediatorLiveData<*> =
        Transformations
            .switchMap(mutablePostId) { postId ->
                Response.asLiveData(commentRepository.fetch(ContentId.PostId(postId)))
            } as MediatorLiveData<*>

    val data: MediatorLiveData<CommentsViewData> = Transformations
        .map<AppState, CommentsViewData>(StateFlowAdapter.from(store)) { state ->
            val postId = ContentId.PostId(postId)
            // Null while the post's comment list is not in the store, unlike an empty list;
            // commentItems then emits null. IDs missing from the comments map are skipped.
            val commentIds = state.appData.postsCommentsList[postId]
            val comments = commentIds?.mapNotNull { commentId ->
                state.appData.comments[commentId]
            }

            val profiles = state.appData.profiles
            val commentCount = state.appData.posts[postId]?.commentCount
            val ownAvatar = state.loggedUser?.avatarUrl()
            // False when nobody is logged in or the post is not in the store.
            val isPostCreator =
                state.loggedUserId?.let { state.appData.posts[postId]?.profileUuid == it }
                    ?: false

            return@map CommentsViewData(
                comments = comments,
                profiles = profiles,
                commentsCount = commentCount,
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
     * Emits only the logged user's avatar URL taken from data.
     */
    val items = Transformations.map(data, CommentsSelector()) as MediatorLiveData<String?>

    val commentItems = Transformations
        .map<CommentsViewData, List<CommentUiModel>?>(data) { state ->
            val comments = state.comments ?: return@map null

            comments.mapNotNull { comment ->
                val profile = state.profiles[comment.commenterUuid] ?: return@mapNotNull null
                val handle = profile.nano.handle ?: ""
                val body = comment.body.withMentions(comment.mentions)

                // Convert seconds to milliseconds.
                val publishedAt =
                    TimeFormatter.elapsedTimeString(comment.publishedAt.epochSeconds() * 1000L)

                val menuActions = mutableListOf<CommentMenuAction>()

                // Report is offered on every comment; Delete only to the post creator or the
                // comment's author.
                menuActions.add(CommentMenuAction.Report(Reports.ReportCommand(comment.uuid)))
                if (state.isPostCreator || (comment.commenterUuid == state.loggedInUserId)) {
                    menuActions.add(CommentMenuAction.Delete(DeleteCommentCommand(comment.uuid, state.postId)))
                }

                CommentUiModel(
                    id = comment.uuid,
                    uuid = profile.nano.uuid,
                    avatarUrl = profile.avatarUrl(),
                    handle = handle,
                    body = body,
                    publishedAt = publishedAt,
                    level = profile.nano.verificationLevel,
                    menuActions = menuActions,
                )
            }
        } as MediatorLiveData<List<CommentUiModel>?>
}
