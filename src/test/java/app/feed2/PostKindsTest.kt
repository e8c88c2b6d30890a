/*
 * Tests each post kind in the home feed: each test logs in, starts the app and scrolls to a post
 * by its caption, and some first rewrite the post's module in the server's store. Results are read
 * from semantics nodes, from the views that composables hold (the video players), or from the
 * layout tree. For the layout tree, reflection is used to read modifier internals such as
 * painters, graphics layers and alphas.
 */
package app.feed2

import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.LayoutInfo
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import app.cynolor.scrollFeedTo
import app.ui.toolbar.composeRoot
import com.google.accompanist.imageloading.LoadPainter
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.RunningApp

/**
 * Post kinds in the home feed: a gallery slides sideways under its "i / n" label; a video plays while its post is shown,
 * and its speaker button turns the feed's sound on; a panorama loads its wide image, an evolution slides through its
 * stages along its knob, and a before/after is split by a thin divider.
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
        // The first horizontally scrollable node with nonzero width, which is the gallery's row.
        val row = app.nodes().first { SemanticsProperties.HorizontalScrollAxisRange in it.config && it.boundsInWindow.width > 0 }
        // Scrolls by 60% of the row's width, more than half a page, and the label must then move
        // to the second asset.
        row.config[SemanticsActions.ScrollBy].action!!.invoke(row.boundsInWindow.width * 0.6f, 0f)
        app.idle()
        app.node("2 / 3")
    }

    @Test
    fun aVideoPlaysWhileItsPostIsShown() {
        app.loggedInAs("ada")
        app.start()
        app.scrollFeedTo("Wheel throwing, slow")
        app.waitUntil("no video playing") { app.views().filterIsInstance<PlayerView>().any { it.player?.playWhenReady == true } }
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
        // While the feed is muted, no player starts at full volume.
        assertTrue(app.views().filterIsInstance<PlayerView>().none { it.player?.volume == 1f })
        val speaker = app.nodes().first { "Unmute" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
        // The "Unmute" description sits on an icon, so the tap goes to its nearest clickable
        // ancestor.
        generateSequence(speaker) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        app.idle()
        app.waitUntil("the sound is still off") { app.views().filterIsInstance<PlayerView>().any { it.player?.volume == 1f } }
    }

    @Test
    fun aPanoramaLoadsItsWideImageFromItsUrl() {
        val url = app.server.baseUrl + "/assets/shelf-panorama.jpg"
        @Suppress("UNCHECKED_CAST")
        val module = app.server.store.table("posts").getValue("00000000-0000-4000-8000-000000002004")["module"] as MutableMap<String, Any?>
        // Turns an existing post into a panorama whose single asset gets a 3240x1080 panorama
        // format served by the test server.
        module["type"] = "Panorama"
        @Suppress("UNCHECKED_CAST")
        val formats = ((module["assets"] as List<*>).single() as MutableMap<String, Any?>)["formats"] as MutableMap<String, Any?>
        formats["panorama"] = mapOf("size" to 409600, "width" to 3240, "height" to 1080, "download_url" to url)
        app.loggedInAs("ada")
        app.start()
        app.node("New shelf, new mugs #ceramics")
        app.waitUntil("no image from the panorama's url") {
            // Reads each PainterElement's private painter through reflection and looks for a
            // LoadPainter whose request is the panorama's url.
            app.layouts().flatMap { it.getModifierInfo() }.map { it.modifier }.filter { it.javaClass.simpleName == "PainterElement" }
                .map { it.javaClass.getDeclaredField("painter").apply { isAccessible = true }.get(it) }
                .any { it is LoadPainter<*> && it.request == url }
        }
    }

    @Test
    fun anEvolutionSlidesToItsLastStageAlongItsKnob() {
        app.loggedInAs("ada")
        app.start()
        // the prompt to set up 2FA first, whose sheet would take the touches
        app.click("Later")
        app.scrollFeedTo("A vase, week by week")
        // The knob's track is the first layout that carries a draggable modifier.
        val track = app.layouts().first { layout -> layout.getModifierInfo().any { it.modifier.javaClass.simpleName == "DraggableElement" } }
        // the stages are drawn in the Box beside the indicator, each at the alpha the knob's position gives it
        fun alphas() = track.parentInfo!!.children().first().children().map { stage ->
            stage.getModifierInfo().map { it.modifier.toString() }.singleOrNull { it.startsWith("GraphicsLayerElement(") }?.substringAfter("alpha=")?.substringBefore(",") ?: "1.0"
        }
        // At rest, only the first stage is visible.
        assertEquals(listOf("1.0", "0.0", "0.0"), alphas())
        val bounds = track.coordinates.boundsInWindow()
        val view = app.activity.window.decorView
        val down = SystemClock.uptimeMillis()
        val y = bounds.center.y
        // Presses 12 px in from the track's left edge, at its vertical centre.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, bounds.left + 12, y, 0))
        for (step in 1..10) {
            // Ten moves, 16 ms apart, each one a further tenth of the track's width, with an idle
            // between them so that the drag advances frame by frame.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16L, MotionEvent.ACTION_MOVE, bounds.left + 12 + bounds.width * step / 10, y, 0))
            app.idle()
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, bounds.right, y, 0))
        app.waitUntil("the last stage is not shown") { alphas() == listOf("0.0", "0.0", "1.0") }
    }

    @Test
    fun aBeforeAfterIsSplitByAThinDivider() {
        app.loggedInAs("ada")
        app.start()
        app.scrollFeedTo("Before and after the glaze")
        // the divider: a layer over both images, offset to the split, with a shade behind it
        val divider = app.layouts().filter { it.coordinates.boundsInWindow().height > 100 }.map { it.getModifierInfo() }.single { infos ->
            infos.map { it.modifier.javaClass.simpleName }.containsAll(listOf("OffsetPxElement", "BlockGraphicsLayerElement", "BackgroundElement"))
        }
        // the layer that the graphicsLayer block sets up draws what follows it: the shade
        val drawn = divider[divider.indexOfFirst { it.modifier.javaClass.simpleName == "BlockGraphicsLayerElement" } + 1]
        // The layer is a private field of the modifier info's extra, which is read through
        // reflection.
        val layer = drawn.extra!!.javaClass.getDeclaredField("graphicsLayer").apply { isAccessible = true }.get(drawn.extra) as GraphicsLayer
        assertTrue(layer.clip)
        // The divider is 2dp wide in pixels, clipped to its outline, and as tall as the node it
        // draws.
        assertEquals(2f * app.activity.resources.displayMetrics.density, layer.outline.bounds.width)
        assertEquals(drawn.coordinates.size.height.toFloat(), layer.outline.bounds.height)
    }

    /**
     * Calls getChildren$ui through reflection, because the children of a LayoutInfo are internal
     * to Compose UI.
     */
    private fun LayoutInfo.children(): List<LayoutInfo> = (javaClass.getMethod("getChildren\$ui").invoke(this) as List<*>).map { it as LayoutInfo }

    /** Every layout node on screen, with the modifiers it is drawn with. */
    private fun RunningApp.layouts(): List<LayoutInfo> {
        // Detached or deactivated nodes and everything under them are skipped.
        fun LayoutInfo.all(): List<LayoutInfo> = if (!isAttached || isDeactivated) emptyList() else listOf(this) + children().flatMap { it.all() }
        val root = composeRoot(activity.window.decorView)
        // The compose root's layout tree is reached through its getRoot method, which is called by
        // reflection.
        return (root.javaClass.getMethod("getRoot").invoke(root) as LayoutInfo).all()
    }
}
