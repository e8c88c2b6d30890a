/*
 * Drives a feed item's like and unlike against a stub server under Robolectric. A session goes
 * into preferences first, then a store and an API client are built over them. The post is fetched
 * so the store holds its like count, and each view-model call is checked both in the server's like
 * set and in the store. The fetch must come before the model is used, since the count and the
 * liked flag are read from the store's post entry.
 */
package com.welnenia.ui.feed

import android.app.Application
import android.os.Looper
import app.api.FollowApi
import app.api.LikeApi
import app.api.NftApi
import app.api.PostApi
import app.profile.FollowThunk
import app.profile.UnfollowThunk
import app.state2.AppPreferences
import app.state2.EntityId.PostId
import app.state2.PreferencesStore
import app.ui.common.FetchPostThunk
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import testing.apiClientOver
import testing.storeOver
import testing.storeSessionOf

/** Liking and unliking a post from the feed, with the FeedItemViewModel AppComponent builds, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LikeTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)
    private val server = StubServer().start()

    @After
    fun stop() = server.stop()

    /**
     * Polls for up to five seconds. Each turn runs the main looper so posted store updates apply,
     * then sleeps 20 ms so network threads can answer. The final assert fails the test if the
     * condition never held.
     */
    private fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aLikeMovesTheCountHereAndOnTheServer() {
        val cyra = server.storeSessionOf("cyra", preferences)
        val store = storeOver(app, preferences)
        val client = apiClientOver(store, app, server)
        val post = PostId("00000000-0000-4000-8000-000000002002")
        // last() blocks until the thunk's flow completes, so the post entry exists before its
        // count is read below.
        runBlocking { FetchPostThunk(store, client.create(PostApi::class.java)).run(post).last() }
        val count = store.state.appData.posts[post]!!.likes!!.count
        val model = FeedItemViewModel(
            client.create(LikeApi::class.java), store,
            FollowThunk(store, client.create(FollowApi::class.java)), UnfollowThunk(store, client.create(FollowApi::class.java)),
            client.create(NftApi::class.java),
        )

        model.like(post)
        // The server's like set shows the request went through; the store checks follow once
        // waitUntil's looper runs have let its update apply.
        waitUntil { cyra to post.uuid in server.store.likes }
        assertTrue(store.state.appData.posts[post]!!.likes!!.liked)
        assertEquals(count + 1, store.state.appData.posts[post]!!.likes!!.count)

        // Unlike must bring the count back to the value read before the like: for example 5
        // becomes 6, then 5 again.
        model.unlike(post)
        waitUntil { cyra to post.uuid !in server.store.likes }
        assertEquals(count, store.state.appData.posts[post]!!.likes!!.count)
    }
}
