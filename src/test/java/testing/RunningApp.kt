package testing

import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.state2.PreferencesStore
import app.ui.toolbar.composeRoot
import com.welnenia.MainActivity
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.ContinuationInterceptor
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StubServer

/**
 * The app as its user meets it: MainActivity started under Robolectric, its API base URL pointed at a fresh backend
 * stand-in; screens are read and driven through the Compose semantics tree.
 */
class RunningApp(val server: StubServer = StubServer().start()) {
    private lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()

    init {
        System.setProperty("welnenia.apiBaseUrl", server.baseUrl)
        @OptIn(InternalComposeUiApi::class)
        WindowRecomposerPolicy.setFactory { view -> view.createLifecycleAwareWindowRecomposer(HeldEndlessAnimations) }
    }

    /** Endless animations (a spinner, a looping slide) hold still: each asks for frames forever, and the looper would never idle. */
    private object HeldEndlessAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    }

    /** Stores a session for [handle], as an earlier login would, before the app starts; answers the profile's uuid. */
    fun loggedInAs(handle: String): String = server.storeSessionOf(handle, PreferencesStore(RuntimeEnvironment.getApplication()))

    /** What the app threw on the main thread or a background one and no one caught: a device would have crashed. */
    @Volatile private var crash: Throwable? = null

    fun start(): RunningApp = apply {
        val recordCrash = Thread.UncaughtExceptionHandler { _, e -> crash = crash ?: e }
        Thread.currentThread().uncaughtExceptionHandler = recordCrash
        Thread.setDefaultUncaughtExceptionHandler(recordCrash)
        runDroppedUiDispatch()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
    }

    fun stop() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Runs what the app left queued: Compose's shared UI dispatcher, once its posted dispatch is dropped with the
        // looper's queue between tests, never dispatches again, and the next test's screen stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        Thread.currentThread().uncaughtExceptionHandler = null
        Thread.setDefaultUncaughtExceptionHandler(null)
        crash?.let { throw AssertionError("the app crashed", it) }
    }

    /**
     * Compose's shared UI dispatcher posts one dispatch (a message, a frame callback) and waits for it before it posts
     * another. A late write of the last test's app (a network answer) can schedule one after stop's drain, and the looper's
     * queue is dropped between tests: run it now, or every screen of this JVM stays empty.
     */
    private fun runDroppedUiDispatch() {
        val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val dispatch = AndroidUiDispatcher::class.java.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(ui)
        (dispatch as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    /** Runs the main thread for a moment of app time, so frames and animations advance. */
    fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        // Robolectric's window draws no frames, and Compose lays out what changed only when it draws.
        root.measureAndLayoutForTest()
        Thread.sleep(5)
    }

    private val root: ViewRootForTest get() = composeRoot(activity.window.decorView)

    /** The nodes on screen: a layer drawn at alpha 0 (a tab that isn't selected, say) hides its subtree. */
    fun nodes(node: SemanticsNode = root.semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        if (hidden(node)) emptyList() else listOf(node) + node.children.flatMap(::nodes)

    private fun hidden(node: SemanticsNode): Boolean =
        generateSequence(node.layoutInfo) { it.parentInfo }.takeWhile { it != node.parent?.layoutInfo }.any { layout ->
            layout.getModifierInfo().map { it.modifier.toString() }.any { it.startsWith("GraphicsLayerElement(") && "alpha=0.0," in it }
        }

    private fun textsOf(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text)).map { it.replace('\u00a0', ' ') }

    /** The window's views in tree order, with those that composables hold (a player, a crop view). */
    fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /** Every text on screen, in tree order. */
    fun texts(): List<String> = nodes().flatMap(::textsOf)

    /** Waits (network answers arrive on other threads) until [condition] holds, and fails if it never does. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!runCatching(condition).getOrDefault(false) && System.currentTimeMillis() < end) idle()
        assertTrue("$what; on screen: ${texts()}", condition())
    }

    /** The node showing [text], once it is on screen. */
    fun node(text: String): SemanticsNode {
        waitUntil("no \"$text\"") { nodes().any { text in textsOf(it) } }
        return nodes().first { text in textsOf(it) }
    }

    /** Taps the control that shows [text]. */
    fun click(text: String) {
        val node = node(text)
        val clickable = generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }
        clickable.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Signs in from the landing screen through the login form as [id] with [password]. */
    fun signIn(id: String, password: String) {
        click("Already a user? Sign In")
        type(0, id)
        type(1, password)
        click("LOG IN")
    }

    /** Types [value] into the [index]th text field on screen. */
    fun type(index: Int, value: String) {
        waitUntil("no text field $index") { nodes().count { SemanticsActions.SetText in it.config } > index }
        val field = nodes().filter { SemanticsActions.SetText in it.config }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }
}
