/*
 * Posts a comment as ada through PostCommentThunk over an API client bound to the stub server, and
 * waits for the final state of createCallState with CommentCreatedHandler. It checks that the
 * comment is in the sending store's appData. It then builds a second store over the same
 * preferences and loads the post's comments with FetchCommentsThunk, so that check passes only if
 * the server kept the comment.
 */
package app.comments

import android.app.Application
import app.api.CommentApi
import app.state2.AddCommentRequest
import app.state2.AppPreferences
import app.state2.CommentCreatedHandler
import app.state2.EntityId.PostId
import app.state2.FetchCommentsThunk
import app.state2.PostCommentThunk
import app.state2.PreferencesStore
import app.state2.addCommentThunkRun
import app.ui.common.Resource
import app.ui.common.createCallState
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
        server.storeSessionOf("ada", preferences)
        val store = storeOver(app, preferences)
        val comments = apiClientOver(store, app, server).create(CommentApi::class.java)
        val thunk = PostCommentThunk(store, comments)
        // The request carries its own commentUuid before it is sent, and both stores look the
        // comment up by that id afterwards.
        val request = AddCommentRequest("Lovely blues", "00000000-0000-4000-8000-000000002002")

        val sent = createCallState({ addCommentThunkRun(thunk, request) }, CommentCreatedHandler(thunk, request)).last()

        assertTrue(sent is Resource.Fetched)
        assertEquals("Lovely blues", store.state.appData.comments[request.commentUuid]!!.body)
        // fresh starts without the first store's in-memory state, so only the server's response
        // can put the comment into it.
        val fresh = storeOver(app, preferences)
        assertTrue(FetchCommentsThunk(fresh, comments).run(PostId(request.postId)).last() is Resource.Fetched)
        assertTrue(request.commentUuid in fresh.state.appData.comments)
    }
}
