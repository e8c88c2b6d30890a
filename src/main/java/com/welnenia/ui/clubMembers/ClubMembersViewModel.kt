/*
 * Turns the shared store into state for a club's member screen and pages through its members. chat
 * maps every store state to a ClubMembersUiModel for the chat whose id is read from saved state at
 * construction. It yields null while the chat, its creator uuid, the creator's profile or that
 * profile's handle is missing. pagedMembers serves the member list page by page. renameClub
 * switches loading on before it starts the title update.
 */
package com.welnenia.ui.clubMembers

import livedata.StateFlowAdapter
import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.clubmembers.updateCustomTitleCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModel
import app.api.ChatApi
import app.clubmembers.ClubMemberItem
import app.clubmembers.ClubMembersPagingSource
import app.clubmembers.ClubMembersPagingSourceRef
import app.clubmembers.ClubMembersUiModel
import app.clubmembers.UpdateChatThunk
import app.ui.common.AppColors2
import app.inbox.ChatUtils
import app.minis.pagination.FetchAction
import app.state2.AppState
import app.state2.WelneniaStore
import app.state2.ChatId
import androidx.paging.PagingConfig
import androidx.paging.Pager

class ClubMembersViewModel(
    store: WelneniaStore,
    savedStateHandle: SavedStateHandle,
    internal val membersRepository: UpdateChatThunk,
    internal val application: Application,
    private val chatsApi: ChatApi,
) : ViewModel() {

    /**
     * The key "chatId" must be present in saved state; without it, the !! throws and the view
     * model cannot be built.
     */
    internal val chatId: String = savedStateHandle.get<String>("chatId")!!

    internal val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Exposes the same object as mutableLoading, so a write through either name reaches all
     * observers.
     */
    val loading: MutableLiveData<Boolean> = mutableLoading

    internal val mutableErrors: MutableLiveData<Boolean> = MutableLiveData()
    val errors: MutableLiveData<Boolean> = mutableErrors

    val chat: MediatorLiveData<ClubMembersUiModel?> = StateFlowAdapter.from(store)
        .map<AppState, ClubMembersUiModel?> { state ->
            val uiChat = state.chatsState.chats[ChatId(chatId)] ?: return@map null
            val creatorUuid = uiChat.creatorUuid ?: return@map null
            val creator = state.appData.profiles[creatorUuid] ?: return@map null
            val handle = creator.nano.handle ?: return@map null

            // Peers other than the creator (only its first occurrence is removed);
            // peers without a known profile are skipped.
            val connections = uiChat.peers
                .map { it.profileUUID }
                .minus(creatorUuid)
                .mapNotNull { state.appData.profiles[it]?.nano }

            // Only the logged-in creator gets an own chat. That flag picks the title form and is
            // also passed on as canEditTitle.
            val ownChat = uiChat.creatorUuid == state.loggedUserId
            val title = ChatUtils.titleFor(uiChat.customTitle, ownChat, handle)

            // Despite its name, coverUrl holds a dominant colour. The chat cover's colour is used
            // first, then the creator avatar's colour, and otherwise null, which is handed to
            // AppColors2.parseHex as is.
            val coverUrl = uiChat.coverAsset?.dominantColor
                ?: creator.nano.avatar?.dominantColor

            ClubMembersUiModel(
                title = title,
                chatId = chatId,
                coverAsset = uiChat.coverAsset,
                rawTitle = uiChat.customTitle,
                users = connections,
                dominantColor = AppColors2.parseHex(coverUrl),
                canEditTitle = ownChat,
                membersCount = uiChat.otherPeerCount,
            )
        } as MediatorLiveData<ClubMembersUiModel?>

    /**
     * One ClubMembersPagingSource is created per view model. Pager receives it both directly and
     * wrapped in ClubMembersPagingSourceRef. PagingConfig(20) sets a page size of 20, and the
     * initial key is null.
     */
    val pagedMembers: Pager<FetchAction, ClubMemberItem> =
        ClubMembersPagingSource(chatId, store, chatsApi).let { pagingSource ->
            Pager(PagingConfig(20), null, pagingSource, ClubMembersPagingSourceRef(pagingSource))
        }

    /**
     * Sets the club's custom title; loading stays on until the update ends.
     */
    fun renameClub(title: String) {
        // Set synchronously, before the coroutine is launched, so observers see loading as soon as
        // renameClub returns.
        mutableLoading.value = true
        // Runs in viewModelScope, so the update is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch { updateCustomTitleCoroutine(title) }
    }
}
