/*
 * Holds the state of one chat screen: which chat is open, the header model, the message pager and
 * the composer. Messages live in the store, and the Pager's fetchers read them through
 * ChatPagingMediator. Sending and long-polling put messages into the store and then call
 * resetMediators on the mediator. chatState takes its chat and profile ids from the route at
 * construction, and an init collector keeps its header model in step with the store. Sending,
 * muting, reporting seen messages and polling all run in viewModelScope, so they end with the
 * ViewModel.
 */
package com.welnenia.ui.chat

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ChatApi
import app.api.NetworkResponse
import app.api.VoteApi
import app.chat.BlockChatPeerCommand
import app.chat.ChatListItem
import app.chat.ChatMessageReceived
import app.chat.ChatMessagesFetcher
import app.chat.CreateChatCoroutine
import app.chat.DeleteChatMessageCommand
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
import app.chat.actions.HandlesChatActions
import app.chat.actions.HandlesChatActionsImpl
import app.chat.mute.SubmitMode
import app.chat.sendMessageCoroutine
import app.clubmembers.UpdateChatThunk
import app.domain.ChannelType
import app.inbox.ChatUtils
import app.inbox.FetchChatsThunk
import app.minis.pagination.FetchAction
import app.mentions2.FetchMissingDataService
import app.navigation.routes.NavArgs
import app.state2.AppState
import app.state2.ChatId
import app.state2.UiProfileNano
import app.state2.WelneniaStore
import app.ui.common.AppColors2
import app.ui.common.Resource
import app.ui.common.ShowToastAction
import app.ui.common.createCallState
import com.welnenia.apiClient.models.ChatMessagePublic
import androidx.paging.Pager
import androidx.paging.PagingConfig
import java.util.UUID
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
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
) : ViewModel(), HandlesChatActions {

    /**
     * chatId is null while a direct chat with profileId does not exist yet.
     */
    data class ChatData(
        val chatId: String?,
        val profileId: String?,
        val pager: Pager<FetchAction, ChatMessagePublic>,
        val uiModel: ChatListItem? = null,
    )

    /**
     * messageId is made on the device before the call, so the screen can scroll to the message by
     * this id as soon as the send succeeds.
     */
    data class SendMessageRequest(val chatId: String, val messageId: String, val text: String)

    /**
     * Messages come from the store; the mediator fetches older pages into it. chatId is set once
     * the chat is known.
     */
    val mediator = ChatPagingMediator(null, chatApi, store, fetchMissingDataService)

    /**
     * Pages hold 20 items, and every ChatMessagesFetcher the Pager builds is added to
     * mediator.mediators, so the mediator holds each source the Pager has created.
     */
    val pager = Pager(PagingConfig(20), null, mediator) {
        ChatMessagesFetcher(mediator).also { mediator.mediators.add(it) }
    }

    /**
     * initialChat reads pager, so this declaration must stay below pager's; the chat starts as
     * Fetched because its ids come from the route, not from the network.
     */
    val chatState: MutableStateFlow<Resource<ChatData>> = MutableStateFlow(Resource.Fetched(initialChat(savedStateHandle)))

    val chatRepository = CreateChatThunk(store, chatApi)

    /**
     * A failed call's message shows as a toast.
     */
    val resultHandler: (String) -> Unit = { store.dispatch(ShowToastAction(it, 2)) }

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

    /**
     * These are plain fields that the listen loop reads on every round; once both isListening and
     * isScreenActive are false, the loop ends after its current request returns.
     */
    var isScreenActive = false
    var isListening = false
    var preFetchingDone = false
    var listenJob: Job? = null

    /**
     * The chat's peers (and every other known profile) by profile id, for sender names and
     * avatars.
     */
    val peers: Flow<Map<String, UiProfileNano>> = store.states.map { state ->
        state.appData.profiles.mapValues { it.value.nano }
    }

    /**
     * Started eagerly, so it follows the store from construction and is null until a state arrives
     * or while there is no chat id; currentChatId is read on every state.
     */
    val lastMessage: StateFlow<ChatMessagePublic?> = store.states
        .map { state -> currentChatId()?.let { state.chatsState.latestMessage(it) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * The chat's mute mode; null while the chat is not muted.
     */
    val muteOption: LiveData<SubmitMode?> = store.states
        .map { state -> currentChatId()?.let { state.chatsState.chats[ChatId(it)]?.muteMode } }
        .asLiveData()

    /**
     * The id of a message just sent; the list scrolls to it once it is loaded.
     */
    val scrollToMessageId = Channel<String>(Channel.CONFLATED)

    /**
     * The delegate gets a reference to this ViewModel while the ViewModel is still being built;
     * busy, blockAndRemove and remove below all pass through to it.
     */
    private val chatActions = HandlesChatActionsImpl(store, chatMessageApiHolder, chatApiHolder).also { it.viewModel = this }

    override val busy: LiveData<Boolean>
        get() = chatActions.busy

    override fun blockAndRemove(deleteCommand: DeleteChatMessageCommand, blockChatPeerCommand: BlockChatPeerCommand) =
        chatActions.blockAndRemove(deleteCommand, blockChatPeerCommand)

    override fun remove(deleteCommand: DeleteChatMessageCommand) = chatActions.remove(deleteCommand)

    init {
        mediator.chatId = currentChatId()
        // The header model follows the store: the chat, its peers and their profiles may arrive
        // after the screen opens.
        viewModelScope.launch {
            // Runs for the ViewModel's whole life; while chatState is not Fetched, store updates
            // are ignored. chatState is replaced only when the header model differs, so unrelated
            // store updates emit no new ChatData.
            store.states.collect { state ->
                val current = chatState.value as? Resource.Fetched ?: return@collect
                val uiModel = uiModelFor(state, current.data)
                if (uiModel != current.data.uiModel) {
                    chatState.value = Resource.Fetched(current.data.copy(uiModel = uiModel))
                }
            }
        }
    }

    private fun initialChat(savedStateHandle: SavedStateHandle): ChatData {
        val value = savedStateHandle.get<String>("chatArgValue")
        // Example: a chat-id type with value "c1" gives ChatData("c1", null); any other type
        // treats the value as a profile id.
        if (savedStateHandle.get<String>("chatArgType") == NavArgs.ARG_TYPE_CHAT_ID.value) {
            return ChatData(value, null, pager)
        }
        // A direct chat already held with this profile is reused.
        val existing = store.state.chatsState.chats.entries.firstOrNull { (_, chat) ->
            chat.type == ChannelType.dm && chat.peers.any { it.profileUUID == value }
        }
        // The store is read only once here: a direct chat that arrives later is not found, so
        // chatId stays null. When several chats match, the first in the map's order wins.
        return ChatData(existing?.key?.value, value, pager)
    }

    /**
     * A direct chat shows the other profile; a club shows its creator, members and cover.
     */
    private fun uiModelFor(state: AppState, data: ChatData): ChatListItem? {
        val chat = data.chatId?.let { state.chatsState.chats[ChatId(it)] }
        if (chat == null || chat.type == ChannelType.dm) {
            // The profile comes from the route, or else from the chat's other peer; with neither,
            // the header stays null until the collector tries again on a later state.
            val profileId = data.profileId ?: chat?.findOtherPeerName(state) ?: return null
            return ChatListItem.Direct.createForProfile(profileId, state)
        }
        // A club header needs the logged user, the creator id and the creator's loaded profile; if
        // any of them is missing, the result is null until a later state supplies it.
        val myUuid = state.loggedUserId ?: return null
        val creatorUuid = chat.creatorUuid ?: return null
        val creator = state.appData.profiles[creatorUuid]?.nano ?: return null
        val isMine = creatorUuid == myUuid
        // Members whose profiles are not loaded are left out. The colour falls back from the cover
        // to the creator's avatar, and a missing handle is passed as an empty string.
        return ChatListItem.Club(
            myUUID = myUuid,
            chatId = chat.uuid,
            creator = creator,
            clubCustomTitle = chat.customTitle,
            membersCount = chat.otherPeerCount,
            coverAsset = chat.coverAsset,
            dominantColor = AppColors2.parseHex(chat.coverAsset?.dominantColor ?: creator.avatar?.dominantColor),
            members = chat.peers.mapNotNull { state.appData.profiles[it.profileUUID]?.nano },
            title = ChatUtils.titleFor(chat.customTitle, isMine, creator.handle ?: ""),
            isCurrentUserACreator = isMine,
        )
    }

    fun updateInput(text: String) {
        inputText.value = text
    }

    /**
     * Sends the typed text. A direct chat that does not exist yet is created first, with the text
     * as its first message.
     */
    fun sendMessage() {
        // Does nothing unless the chat data is Fetched; the text is read once here, so edits made
        // while the send runs are not part of this message.
        val data = (chatState.value as? Resource.Fetched)?.data ?: return
        val text = inputText.value
        val chatId = data.chatId
        if (chatId != null) {
            sendMessage(text, chatId, mediator)
        } else {
            // Without a chat id, the header must already be a Direct model that names the profile
            // to create the chat with; otherwise the call returns and nothing is sent.
            val direct = data.uiModel as? ChatListItem.Direct ?: return
            viewModelScope.launch { CreateChatCoroutine(this@ChatViewModel, direct, mediator, text)() }
        }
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
                    // Only Empty counts as sending, so an Error as well as a Fetched turns sending
                    // off again; the input is cleared only on Fetched.
                    isSending.value = it is Resource.Empty
                    if (it is Resource.Fetched) {
                        inputText.value = ""
                        // The channel is conflated, so trySend never suspends, and an id the
                        // screen has not read yet is replaced by the newer one.
                        scrollToMessageId.trySend(request.messageId)
                        mediator.resetMediators()
                    }
                }
        }
    }

    /**
     * Long-polls for messages after the newest stored one while the chat is shown or listened to.
     */
    fun startListeningForNewMessages() {
        // At most one listen loop runs: a call made while the previous job is still active returns
        // at once.
        if (listenJob?.isActive == true) return
        listenJob = viewModelScope.launch {
            while (isActive && (isListening || isScreenActive)) {
                // A direct chat without an id has nothing to poll, so the loop ends, and a later
                // call is needed to start it again.
                val chatId = currentChatId() ?: break
                // Example: if the newest stored seqid is 41, the request asks for messages after
                // 41 and passes LISTEN_WAIT_SECONDS as the wait; with no stored message, after is
                // null.
                val after = store.state.chatsState.latestMessage(chatId)?.seqid
                val response = chatApi.listChatMessages(chatId, null, after, LISTEN_WAIT_SECONDS)
                // A success goes straight into the next request, while any failure first waits
                // LISTEN_RETRY_MILLIS, so repeated failures retry once every 3 seconds instead of
                // looping without a pause.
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
        // The message's seqid is what gets reported as seen; without a chat id, nothing is
        // reported.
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
