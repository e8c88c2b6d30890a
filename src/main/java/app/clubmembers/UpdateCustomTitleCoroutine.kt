/*
 * Sends a custom title change for the view model's chat and collects the resulting resource
 * stream. Loading is cleared once a result errors or is fetched. Every result goes to
 * handleCallResult, and the error flag is set only when a result is Empty.
 */
package app.clubmembers

import app.state2.ChatId
import app.ui.common.Resource
import util.handleCallResult
import com.welnenia.apiClient.models.ChatInput
import com.welnenia.ui.clubMembers.ClubMembersViewModel

suspend fun ClubMembersViewModel.updateCustomTitleCoroutine(customTitle: String) {
    membersRepository.run(
        UpdateChatThunk.Input(
            ChatInput(
                customTitle = customTitle,
                fields = listOf("custom_title")
            ), ChatId(chatId)
        ),
    ).collect {
        when (it) {
            is Resource.Error -> mutableLoading.value = false
            is Resource.Fetched -> mutableLoading.value = false
            else -> Unit
        }
        handleCallResult(
            it,
            application
        )
        mutableErrors.value = it is Resource.Empty
    }
}
