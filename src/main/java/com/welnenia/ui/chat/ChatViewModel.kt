package com.welnenia.ui.chat

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ChatApi
import app.api.NetworkResponse
import app.api.VoteApi
import app.chat.ChatMessageReceived
import app.chat.ChatPagingMediator
import app.chat.CreateChatThunk
import app.chat.FetchMessagesThunk
import app.chat.MuteCoroutine
import app.chat.ReportSeenCoroutine
import app.chat.SendMessageThunk
import app.chat.SetChatMessages
import app.chat.UnMuteCoroutine
import app.chat.actions.ChatApiHolder
import app.chat.actions.ChatMessageApiHolder
import app.chat.mute.SubmitMode
import app.chat.sendMessageCoroutine
import app.clubmembers.UpdateChatThunk
import app.domain.ChannelType
import app.inbox.FetchChatsThunk
import app.mentions2.FetchMissingDataService
import app.navigation.routes.NavArgs
import app.state2.WelneniaStore
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.apiClient.models.ChatMessagePublic
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * One chat: opened by its id, or by the other profile's id for a direct chat that may not exist
 * yet (it is created with the first message).
 */
class ChatViewModel(
    val chatApi: ChatApi,
    val store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    val fetchMessagesThunk: FetchMessagesThunk,
    val sendMessageThunk: SendMessageThunk,
    val fetchChatsThunk: FetchChatsThunk,
    val application: Application,
    val votesApi: VoteApi,
    val messageStore: UpdateChatThunk,
    val chatMessageApiHolder: ChatMessageApiHolder,
    val chatApiHolder: ChatApiHolder,
    val fetchMissingDataService: FetchMissingDataService,
) : ViewModel() {

    /**
     * chatId is null while a direct chat with profileId does not exist yet.
     */
    data class ChatData(val chatId: String?, val profileId: String?)

    data class SendMessageRequest(val chatId: String, val messageId: String, val text: String)

    val chatState: MutableStateFlow<Resource<ChatData>> = MutableStateFlow(Resource.Fetched(initialChat(savedStateHandle)))

    val chatRepository = CreateChatThunk(store, chatApi)

    /**
     * A failed call's message shows as a toast.
     */
    val resultHandler: (String) -> Unit = { store.dispatch(ShowToastAction(it, 2)) }

    val mediator = ChatPagingMediator(currentChatId(), chatApi, store, fetchMissingDataService)

    val inputText = MutableStateFlow("")
    val isSending = MutableStateFlow(false)
    val isLoading = MutableLiveData(false)
    val isBlocked = MutableLiveData(false)
    val pagingRefresh = MutableLiveData(false)
    val muteDialogVisible = MutableLiveData(false)

    /**
     * Each new value asks the screen to fetch the chat again.
     */
    val refreshTrigger = MutableLiveData<Any>(Any())

    var isScreenActive = false
    var isListening = false
    var preFetchingDone = false
    var listenJob: Job? = null

    private fun initialChat(savedStateHandle: SavedStateHandle): ChatData {
        val value = savedStateHandle.get<String>("chatArgValue")
        if (savedStateHandle.get<String>("chatArgType") == NavArgs.ARG_TYPE_CHAT_ID.value) {
            return ChatData(value, null)
        }
        // A direct chat already held with this profile is reused.
        val existing = store.state.chatsState.chats.entries.firstOrNull { (_, chat) ->
            chat.type == ChannelType.dm && chat.peers.any { it.profileUUID == value }
        }
        return ChatData(existing?.key?.value, value)
    }

    fun currentChatId(): String? = (chatState.value as? Resource.Fetched)?.data?.chatId

    fun retryFetching() {
        refreshTrigger.value = Any()
    }

    /**
     * Sends text into chatId; the stored chat gets the message the server returns.
     */
    fun sendMessage(text: String, chatId: String, mediator: ChatPagingMediator) {
        val request = SendMessageRequest(chatId, UUID.randomUUID().toString(), text)
        viewModelScope.launch {
            createCallState({ sendMessageCoroutine(request, sendMessageThunk) }, ChatMessageReceived(sendMessageThunk, request))
                .collect {
                    isSending.value = it is Resource.Empty
                    if (it is Resource.Fetched) {
                        inputText.value = ""
                        mediator.resetMediators()
                    }
                }
        }
    }

    /**
     * Long-polls for messages after the newest stored one while the chat is shown or listened to.
     */
    fun startListeningForNewMessages() {
        if (listenJob?.isActive == true) return
        listenJob = viewModelScope.launch {
            while (isActive && (isListening || isScreenActive)) {
                val chatId = currentChatId() ?: break
                val after = store.state.chatsState.latestMessage(chatId)?.seqid
                val response = chatApi.listChatMessages(chatId, null, after, LISTEN_WAIT_SECONDS)
                if (response is NetworkResponse.NetworkSuccess) {
                    store.dispatch(SetChatMessages(chatId, response.body))
                    mediator.resetMediators()
                } else {
                    delay(LISTEN_RETRY_MILLIS)
                }
            }
        }
    }

    fun markAsRead(message: ChatMessagePublic) {
        val chatId = currentChatId() ?: return
        viewModelScope.launch { ReportSeenCoroutine(this@ChatViewModel, message, chatId, message.seqid)() }
    }

    fun mute(mode: SubmitMode, chatId: String) {
        viewModelScope.launch { MuteCoroutine(this@ChatViewModel, mode, chatId)() }
    }

    fun unmute(chatId: String) {
        viewModelScope.launch { UnMuteCoroutine(this@ChatViewModel, chatId)() }
    }

    companion object {
        const val LISTEN_WAIT_SECONDS = 30
        const val LISTEN_RETRY_MILLIS = 3000L
    }
}
