/*
 * Checks resources and manifest entries as the app's code uses them under Robolectric. It covers
 * notification channels and plurals, the bundled config JSON, the bundled font family, the feed's
 * player view, and which components receive deep links and download completions. Each test builds
 * what it checks straight from the application context, with no activity started.
 */
package com.welnenia

import android.app.DownloadManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.createFontFamilyResolver
import app.feed2.PlayerViewFactory
import app.ui.common.proximaNovaFamily
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.squareup.moshi.Moshi
import com.welnenia.apiClient.models.ClientConfigPublic
import notifications.NotificationChannels
import okio.buffer
import okio.source
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun notificationChannelsTakeTheirLabelsAndUnreadCountsTheirPlural() {
        // One channel is created for each NotificationChannelType value, as the count below
        // checks.
        NotificationChannels.createChannels(context)
        val manager = context.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationChannels.NotificationChannelType.values().size, manager.notificationChannels.size)
        val follow = manager.getNotificationChannel("follow.v1")
        assertEquals("New followers", follow.name)
        assertEquals("When someone follows you", follow.description)
        // The like.v1 channel uses minimum importance.
        assertEquals(NotificationManager.IMPORTANCE_MIN, manager.getNotificationChannel("like.v1").importance)

        // The quantity argument picks the plural form and the format argument fills in the number,
        // so 1 gives the singular.
        assertEquals("1 unread message", context.resources.getQuantityString(R.plurals.unreadMessages, 1, 1))
        assertEquals("3 unread messages", context.resources.getQuantityString(R.plurals.unreadMessages, 3, 3))
    }

    @Test
    fun bundledConfigIsReadByItsModelsAdapter() {
        // as InitialStateLoader reads it when no config is stored
        val adapter = Moshi.Builder().build().adapter(ClientConfigPublic::class.java)
        // Reads the raw config resource through an okio buffer, which use closes; the !! fails if
        // the JSON decodes to null.
        val config = context.resources.openRawResource(R.raw.config).source().buffer().use { adapter.fromJson(it)!! }
        // Confirms that Moshi chose the generated adapter for the model.
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(ClientConfigPublic)"))
        // The bundled file holds no update request, a minimum password length of 8 and a maximum
        // NFT price of 1000000.
        assertEquals(null, config.clientRequiresUpdateString)
        assertEquals(8, config.limits.minPasswordLength)
        assertEquals(1000000L, config.limits.maxNftPrice)
    }

    @Test
    fun proximaNovaFamilyResolvesToItsBundledFonts() {
        val resolver = createFontFamilyResolver(context)
        val bold = resolver.resolve(proximaNovaFamily, FontWeight.Bold).value as Typeface
        val regular = resolver.resolve(proximaNovaFamily, FontWeight.Normal).value as Typeface
        // The two weights resolve to distinct typefaces, neither of them the platform default.
        assertNotEquals(Typeface.DEFAULT, regular)
        assertNotEquals(regular, bold)
    }

    @Test
    fun feedPlayerViewIsInflatedFromItsLayout() {
        val player = ExoPlayer.Builder(context).build()
        // PlayerViewFactory is invoked like a function on a context to build the view.
        val view = PlayerViewFactory(player, AspectRatioFrameLayout.RESIZE_MODE_ZOOM).invoke(context)
        assertSame(player, view.player)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.resizeMode)
        // The playback controller is turned off.
        assertFalse(view.useController)
        player.release()
    }

    @Test
    fun manifestRoutesDeepLinksAndFinishedDownloads() {
        val pm = context.packageManager
        // A post link with a query and a bare one-segment path must each resolve to exactly one
        // activity; single fails on none or on several.
        for (link in listOf("https://appsite.example/post/p1?code=c", "https://appsite.example/someone")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.packageName)
            assertEquals("com.welnenia.MainActivity", pm.queryIntentActivities(intent, 0).single().activityInfo.name)
        }
        // A download completion sent to this package must reach DownloadsBroadcastReceiver and
        // nothing else.
        val done = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(context.packageName)
        assertEquals(
            "com.welnenia.infra.downloads.DownloadsBroadcastReceiver",
            pm.queryBroadcastReceivers(done, 0).single().activityInfo.name
        )
    }
}
