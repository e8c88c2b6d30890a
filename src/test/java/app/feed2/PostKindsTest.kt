package app.feed2

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.cynolor.scrollFeedTo
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/**
 * Post kinds in the home feed: a gallery slides sideways under its "i / n" label; a video plays while its post is shown,
 * and its speaker button turns the feed's sound on.
 */
@RunWith(RobolectricTestRunner::class)
class PostKindsTest {
    private val app = RunningApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aGallerySlidesToItsNextAsset() {
        app.loggedInAs("ada")
        app.start()
        app.scrollFeedTo("Three bowls, one kiln")
        app.node("1 / 3")
        val row = app.nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config && it.boundsInWindow.width > 0 }
        row.config[SemanticsActions.ScrollBy].action!!.invoke(row.boundsInWindow.width * 0.6f, 0f)
        app.idle()
        app.node("2 / 3")
    }

    @Test
    fun aVideoPlaysWhileItsPostIsShown() {
        app.loggedInAs("ada")
        app.start()
        app.scrollFeedTo("Wheel throwing, slow")
        app.waitUntil("no video playing") { playerViews(app.activity.window.decorView).any { it.player?.playWhenReady == true } }
    }

    @Test
    fun theSpeakerButtonTurnsTheSoundOn() {
        val post = app.server.store.table("posts").getValue("00000000-0000-4000-8000-000000002102")
        val asset = ((post["module"] as Map<*, *>)["assets"] as List<*>).single() as Map<*, *>
        @Suppress("UNCHECKED_CAST")
        ((asset["formats"] as Map<*, *>)["video"] as MutableMap<String, Any?>)["audio_channels"] = 2
        app.loggedInAs("ada")
        app.start()
        app.scrollFeedTo("Wheel throwing, slow")
        assertTrue(playerViews(app.activity.window.decorView).none { it.player?.volume == 1f })
        val speaker = app.nodes().first { "Unmute" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        generateSequence(speaker) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        app.waitUntil("the sound is still off") { playerViews(app.activity.window.decorView).any { it.player?.volume == 1f } }
    }

    private fun playerViews(view: View): List<PlayerView> = when (view) {
        is PlayerView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { playerViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
