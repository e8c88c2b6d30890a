/*
 * Searches Explore for suns, opens the #sunset hashtag's posts, taps the first tile and swipes up
 * on the pier post, expecting the harbour post, which also carries #sunset, to follow. The typed
 * query is only a prefix, so the tag row must come from the search results.
 */
package app.hashtags.preview

import app.feed2.swipeUp
import app.lanvavik.tapTile
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp
import testing.tap

/** A tag's listing opens the full-screen pager over the tag's posts at the tapped one. */
@RunWith(RobolectricTestRunner::class)
class HashtagPreviewTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aTagsPostOpensFullScreenAndSwipesOnToTheTagsNextPost() {
        app.loggedInAs("ada")
        app.start()
        app.tap("Explore")
        app.type(0, "suns")
        app.tap("Hashtags")
        app.tap("#sunset")
        app.tapTile(0)
        app.swipeUp("Pier lights, 30 seconds #longexposure #sunset")
        app.node("Harbour at dusk #sunset")
    }
}
