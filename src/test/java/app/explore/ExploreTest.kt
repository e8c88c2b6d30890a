/*
 * Tests the Explore tab as the logged-in user. It covers the discover grid, the handle search, the
 * hashtag search opening a tag's posts, and the NFT category. Tag listings are checked through the
 * app's own store state, which listed() reads. Search text always goes into the first text field.
 */
package app.explore

import app.hashtag.Hashtag
import app.state2.EntityId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.see
import testing.tap
import testing.waitLaidOut

/** The Explore tab: the discover grid under its categories, the user and hashtag search, a tag's listing. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    private fun openExplore() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Explore")
    }

    /**
     * Reads the post ids the app's store holds for a tag's listing. The result is null until the
     * listing exists in the store, which is why callers compare with == true.
     */
    private fun listed(tag: String) = app.activity.store.state.appData.hashtags[Hashtag(tag)]?.itemIds?.toList()

    @Test
    fun theDiscoverGridLoadsUnderItsCategories() {
        openExplore()
        app.see("#Photography")
        // Polls until the store holds at least three posts.
        app.waitLaidOut("no discover posts in the store") { app.activity.store.state.appData.posts.size >= 3 }
    }

    @Test
    fun aHandleSearchListsTheMatchingUsersOnly() {
        openExplore()
        app.type(0, "bo.m")
        app.see("bo.makes")
        // Only the handle matching the typed fragment is listed; the other seeded handles must be
        // absent.
        assertFalse(app.texts().contains("cyra"))
        assertFalse(app.texts().contains("ada"))
    }

    @Test
    fun aHashtagFoundBySearchOpensItsPosts() {
        openExplore()
        app.type(0, "suns")
        app.tap("Hashtags")
        // The hashtag result shows its post count, which here is two.
        app.see("2 posts")
        app.tap("#sunset")
        app.waitLaidOut("no posts of #sunset") { listed("sunset")?.isNotEmpty() == true }
        // The order is compared as well as the members: the listing must hold the two posts in
        // exactly this order.
        assertEquals(listOf("00000000-0000-4000-8000-000000002003", "00000000-0000-4000-8000-000000002001").map(EntityId::PostId), listed("sunset"))
    }

    @Test
    fun theNftCategoryOpensTheMagicKeywordListing() {
        openExplore()
        app.tap("NFT")
        app.waitLaidOut("no NFT posts listed") { listed("NFT")?.isNotEmpty() == true }
        // The NFT category opens the listing stored under the tag "NFT", which holds a single
        // post.
        assertEquals(listOf(EntityId.PostId("00000000-0000-4000-8000-000000002001")), listed("NFT"))
    }
}
