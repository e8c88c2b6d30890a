/*
 * Sends one chat message through SendMessageThunk and checks the result in two places. A session
 * for ada is put into the preferences, and a store and an API client are built over them and the
 * stub server. The send then runs through createCallState with the ChatMessageReceived handler.
 * Afterwards the chat's messages are listed from the server, and the local store's chat state is
 * searched for the message id.
 */
package app.chat

import android.app.Application
import app.api.ChatApi
import app.api.NetworkResponse
import app.state2.AppPreferences
import app.state2.PreferencesStore
import app.ui.common.Resource
import app.ui.common.createCallState
import com.welnenia.ui.chat.ChatViewModel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import testing.apiClientOver
import testing.storeOver
import testing.storeSessionOf

/** Sending a chat message the way ChatViewModel.sendMessage does, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SendMessageTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun aSentMessageIsInTheChatAndInTheStore() = runBlocking {
        // storeSessionOf returns the profile uuid that is later compared with the message's
        // senderUuid, so it must be the uuid of the logged-in sender.
        val ada = server.storeSessionOf("ada", preferences)
        val store = storeOver(app, preferences)
        val chats = apiClientOver(store, app, server).create(ChatApi::class.java)
        val thunk = SendMessageThunk(store, chats)
        val request = ChatViewModel.SendMessageRequest("00000000-0000-4000-8000-000000005001", "00000000-0000-4000-8000-00000000a001", "See you at the opening")

        // last() collects the flow to its end, so result is the final state of the call and not an
        // intermediate loading one.
        val result = createCallState({ sendMessageCoroutine(request, thunk) }, ChatMessageReceived(thunk, request)).last()

        assertTrue(result is Resource.Fetched)
        val listed = chats.listChatMessages(request.chatId, null, null, null) as NetworkResponse.NetworkSuccess
        val sent = listed.body.messages!!.first { it.uuid == request.messageId }
        assertEquals(ada, sent.senderUuid)
        assertTrue(store.state.chatsState.messages.toString().contains(request.messageId))
    }
}
