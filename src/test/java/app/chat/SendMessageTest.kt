package app.chat

import android.app.Application
import api.client.ApiClient
import api.client.MoshiProvider
import app.api.ChatApi
import app.api.NetworkResponse
import app.injection.AppStateMiddleware
import app.injection.RefreshAction
import app.injection.TitleProvider
import app.injection.UserAgent
import app.state2.AppPreferences
import app.state2.InitialStateLoader
import app.state2.PreferencesStore
import app.state2.StateListener
import app.state2.WelneniaStore
import app.tracking.AppsFlyerWrapper
import app.ui.common.Resource
import app.ui.common.createCallState
import app.util.ResourceProvider
import com.welnenia.ui.chat.ChatViewModel
import dagger.Lazy
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import notifications.PushTokenHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer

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
        val ada = server.store.findProfile("ada")!!["uuid"] as String
        preferences.authToken = server.store.newSession(ada, verified = true)
        preferences.userId = ada
        val analytics = ResourceProvider()
        val loader = InitialStateLoader(preferences, object : StateListener {
            override fun onChanged() {}
        }, analytics, app.resources)
        val store = WelneniaStore(loader, AppStateMiddleware(preferences, Lazy<PushTokenHandler> { error("no login") }, AppsFlyerWrapper(app), analytics))
        val chats = ApiClient(TitleProvider(store), RefreshAction(store), server.baseUrl, MoshiProvider.moshiBuilder, UserAgent(app, UserAgent.Params()), null, null)
            .create(ChatApi::class.java)
        val thunk = SendMessageThunk(store, chats)
        val request = ChatViewModel.SendMessageRequest("00000000-0000-4000-8000-000000005001", "00000000-0000-4000-8000-00000000a001", "See you at the opening")

        val result = createCallState({ sendMessageCoroutine(request, thunk) }, ChatMessageReceived(thunk, request)).last()

        assertTrue(result is Resource.Fetched)
        val listed = chats.listChatMessages(request.chatId, null, null, null) as NetworkResponse.NetworkSuccess
        val sent = listed.body.messages!!.first { it.uuid == request.messageId }
        assertEquals(ada, sent.senderUuid)
        assertTrue(store.state.chatsState.messages.toString().contains(request.messageId))
    }
}
