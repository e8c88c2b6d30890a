package app.comments

import android.app.Application
import api.client.ApiClient
import api.client.MoshiProvider
import app.api.CommentApi
import app.injection.AppStateMiddleware
import app.injection.RefreshAction
import app.injection.TitleProvider
import app.injection.UserAgent
import app.state2.AddCommentRequest
import app.state2.AppPreferences
import app.state2.CommentCreatedHandler
import app.state2.EntityId.PostId
import app.state2.FetchCommentsThunk
import app.state2.InitialStateLoader
import app.state2.PostCommentThunk
import app.state2.PreferencesStore
import app.state2.StateListener
import app.state2.WelneniaStore
import app.state2.addCommentThunkRun
import app.tracking.AppsFlyerWrapper
import app.ui.common.Resource
import app.ui.common.createCallState
import app.util.ResourceProvider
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

/** Commenting on a post as the comments screen sends it, then reading the post's comments, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class CommentTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    @Test
    fun aNewCommentIsStoredAndListedWithThePost() = runBlocking {
        val ada = server.store.findProfile("ada")!!["uuid"] as String
        preferences.authToken = server.store.newSession(ada, verified = true)
        preferences.userId = ada
        val analytics = ResourceProvider()
        val loader = InitialStateLoader(preferences, object : StateListener {
            override fun onChanged() {}
        }, analytics, app.resources)
        val store = WelneniaStore(loader, AppStateMiddleware(preferences, Lazy<PushTokenHandler> { error("no login") }, AppsFlyerWrapper(app), analytics))
        val comments = ApiClient(TitleProvider(store), RefreshAction(store), server.baseUrl, MoshiProvider.moshiBuilder, UserAgent(app, UserAgent.Params()), null, null)
            .create(CommentApi::class.java)
        val thunk = PostCommentThunk(store, comments)
        val request = AddCommentRequest("Lovely blues", "00000000-0000-4000-8000-000000002002")

        val sent = createCallState({ addCommentThunkRun(thunk, request) }, CommentCreatedHandler(thunk, request)).last()

        assertTrue(sent is Resource.Fetched)
        assertEquals("Lovely blues", store.state.appData.comments[request.commentUuid]!!.body)
        val fresh = WelneniaStore(InitialStateLoader(preferences, object : StateListener {
            override fun onChanged() {}
        }, analytics, app.resources), AppStateMiddleware(preferences, Lazy<PushTokenHandler> { error("no login") }, AppsFlyerWrapper(app), analytics))
        assertTrue(FetchCommentsThunk(fresh, comments).run(PostId(request.postId)).last() is Resource.Fetched)
        assertTrue(request.commentUuid in fresh.state.appData.comments)
    }
}
