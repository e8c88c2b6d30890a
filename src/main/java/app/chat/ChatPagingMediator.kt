/*
 * Loads older chat messages from the network for the chat in chatId and writes each page into the
 * app store. Only PREPEND loads make a request, and the cursor is read from messages already in
 * the store. After a successful page, every paging source in mediators is invalidated so it loads
 * again, and missing profiles for the chat are fetched.
 */
package app.chat

import androidx.paging.LoadType
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.RemoteMediator
import app.minis.pagination.FetchAction
import app.ui.common.ProcessingException
import app.ui.common.errorMessageFor
import app.ui.common.reportError
import app.api.ChatApi
import app.state2.WelneniaStore as AppStore
import app.state2.ChatId
import app.mentions2.FetchMissingDataService
import com.welnenia.apiClient.models.ChatMessagePublic
import app.api.NetworkResponse

class ChatPagingMediator(
  var chatId: String?,
  private val chatsApi: ChatApi,
  val store: AppStore,
  private val unreadTracker: FetchMissingDataService,
) : RemoteMediator<FetchAction, ChatMessagePublic>() {
  val mediators: ArrayList<PagingSource<FetchAction, ChatMessagePublic>> = ArrayList()

  override suspend fun load(
    loadType: LoadType,
    state: PagingState<FetchAction, ChatMessagePublic>
  ): MediatorResult {
    // With no chat id there is nothing to page, so paging is reported as finished.
    val chatIdInner = chatId ?: return MediatorResult.Success(true)
    when (loadType) {
      // REFRESH throws and initialize skips the initial refresh. APPEND ends at once, so only
      // PREPEND fetches.
      LoadType.REFRESH -> throw IllegalArgumentException()
      LoadType.PREPEND -> Unit
      LoadType.APPEND -> return MediatorResult.Success(true)
    }

    val chatState = store.state.chatsState
    val knownIds = chatState.messages[ChatId(chatIdInner)]
    // The oldest stored message's seqid is the cursor for older messages; null requests the first
    // page.
    val before = knownIds?.map { it.seqid }?.firstOrNull()
    // A cursor of 1 is treated as the chat's first message, so paging ends without a request.
    if (before != null && before == 1) {
      return MediatorResult.Success(true)
    }

    val response = chatsApi.listChatMessages(chatIdInner, before, null, null)
    response.reportError()
    return when (response) {
      is NetworkResponse.NetworkSuccess -> {
        // Success stores the page before invalidating the sources, so they reload with it. Paging
        // ends when messages is null or empty.
        store.dispatch(SetChatMessages(chatId = chatIdInner, response.body))
        resetMediators()
        unreadTracker.fetchMissingProfiles(chatIdInner)
        MediatorResult.Success(endOfPaginationReached = response.body?.messages == null || response.body?.messages?.isEmpty() == true)
      }
      is NetworkResponse.ApiErrorResponse -> {
        MediatorResult.Error(ProcessingException(response.errorMessageFor()))
      }
      is NetworkResponse.NetworkError -> {
        MediatorResult.Error(ProcessingException(response.errorMessageFor()))
      }
      is NetworkResponse.NetworkException -> {
        MediatorResult.Error(ProcessingException(response.errorMessageFor()))
      }
    }
  }

  override suspend fun initialize(): InitializeAction = InitializeAction.SKIP_INITIAL_REFRESH

  // Invalidates every tracked paging source and drops the invalidated ones
  fun resetMediators() {
    mediators.removeAll {
      it.invalidate()
      it.invalid
    }
  }
}
