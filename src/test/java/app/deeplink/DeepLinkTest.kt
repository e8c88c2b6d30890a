/*
 * Checks how deep links turn into store state, using the store that storeOver builds over a
 * preferences store. StateTransform.fromUri maps a link's path to a transform, or to null for a
 * path it does not handle. Dispatching DeeplinkUriAction applies the link when the preferences
 * hold a login; otherwise it saves the link in preferences and leaves the state as it was.
 */
package app.deeplink

import android.app.Application
import android.net.Uri
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.AppPreferences
import app.state2.EntityId.PostId
import app.state2.PreferencesStore
import app.state2.WelneniaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.storeOver

@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val preferences: AppPreferences = PreferencesStore(app)

    /** The store as AppComponent builds it, over what the preferences hold. */
    private fun store(): WelneniaStore = storeOver(app, preferences)

    @Test
    fun linkPathsPickTheirTransform() {
        val state = store().state
        // The post id comes from the path and the code from the code query parameter. Without that
        // parameter the code is null.
        val post = StateTransform.fromUri(Uri.parse("https://appsite.example/post/p-1?code=c-9"))!!.apply(state)
        assertEquals(PostDeeplinkArgs(PostId("p-1"), "c-9"), post.draftsState.pendingPostDeeplink)
        val noCode = StateTransform.fromUri(Uri.parse("https://appsite.example/post/p-1"))!!.apply(state)
        assertNull(noCode.draftsState.pendingPostDeeplink!!.code)
        // A path starting with @ maps to HandleDeeplink, while a post path with an extra segment,
        // or the bare root, maps to nothing.
        assertEquals(HandleDeeplink::class.java, StateTransform.fromUri(Uri.parse("https://appsite.example/@ada"))!!::class.java)
        assertNull(StateTransform.fromUri(Uri.parse("https://appsite.example/post/p-1/comments")))
        assertNull(StateTransform.fromUri(Uri.parse("https://appsite.example/")))
    }

    @Test
    fun aLinkOpenedWhileLoggedOutIsKeptForLater() {
        val store = store()
        val before = store.state
        store.dispatch(DeeplinkUriAction(Uri.parse("https://appsite.example/@ada")))
        // assertSame demands the very same state object, not merely an equal copy.
        assertSame(before, store.state)
        assertEquals("https://appsite.example/@ada", preferences.pendingDeeplink)
    }

    @Test
    fun aCreatorLinkOpensTheProfileOnceAndQueuesTheFollow() {
        // A token and a user id saved before the store is built are what make it logged in.
        preferences.authToken = "token-1"
        preferences.userId = "user-1"
        val store = store()
        store.dispatch(DeeplinkUriAction(Uri.parse("https://appsite.example/@ada")))
        val profile = Route.Profile(ProfileIdentifier.ByHandle("ada"))
        val navigation = store.state.authorizedNavigation!!
        assertEquals(profile, navigation.pathLens.get(navigation).last())
        assertEquals("ada", store.state.pendingHandleToFollow)

        // The same handle without the @ must not push the profile a second time.
        store.dispatch(DeeplinkUriAction(Uri.parse("https://appsite.example/ada")))
        val again = store.state.authorizedNavigation!!
        assertEquals(1, again.pathLens.get(again).count { it == profile })
    }
}
