/*
 * Hosts the whole Compose UI and routes incoming intents into the store. onCreate injects the
 * fields, wires the Stripe payment sheet's result into paymentSheetState, then sets
 * PaymentSheetHost as the content. Intents, at first launch and later through onNewIntent, go to
 * handleIntent, which dispatches deep links and replays push payloads. onResume refreshes the
 * client config each time.
 */
package com.welnenia

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.data.api.AuthTokenProvider
import app.deeplink.DeeplinkUriAction
import app.feed2.PaymentNavigator
import app.injection.ActivityC
import app.mentions2.ConfigContext
import app.mentions2.ConfigServiceOnResume
import app.mentions2.FetchMissingDataService
import app.state.OrderedSetHolder
import app.state2.AppPreferences
import app.state2.PushNotificationsHandler
import app.state2.UiNotification
import app.state2.WelneniaStore
import app.tracking.AppsFlyerWrapper
import app.util.ResourceProvider
import coil.ImageLoader
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.stripe.android.paymentsheet.PaymentSheet
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import notifications.NotificationMapper
import notifications.PushTokenHandler
import sheet.SheetState

/**
 * The app's one activity. AppComponent injects its fields; it shows the app under
 * PaymentSheetHost and takes deep links and push-notification taps from its intents.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    /**
     * These fields are set by injectMainActivity at the top of onCreate; reading any of them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var resourceProvider: ResourceProvider
    lateinit var authTokenProvider: AuthTokenProvider
    lateinit var pushNotificationsHandler: PushNotificationsHandler
    lateinit var pushTokenHandler: PushTokenHandler
    lateinit var preferences: AppPreferences
    lateinit var appsFlyerWrapper: AppsFlyerWrapper
    lateinit var orderedSetHolder: OrderedSetHolder
    lateinit var configContext: ConfigContext
    lateinit var fetchMissingDataService: FetchMissingDataService
    lateinit var store: WelneniaStore

    /**
     * These are other names for fields that are already injected, and they return the same
     * objects.
     */
    val persistence: AppPreferences get() = preferences
    val foregroundTracker: AuthTokenProvider get() = authTokenProvider
    val downloadsPersistence: OrderedSetHolder get() = orderedSetHolder
    /**
     * The cache is built on first use and kept in the companion, so every activity instance shares
     * one cache, since SimpleCache allows only one instance per folder.
     */
    val exoPlayerCache: Cache by lazy {
        synchronized(Companion) {
            sharedCache ?: SimpleCache(File(applicationContext.cacheDir, "media"), LeastRecentlyUsedCacheEvictor(MEDIA_CACHE_BYTES), StandaloneDatabaseProvider(applicationContext))
                .also { sharedCache = it }
        }
    }

    private val componentManager by lazy { ActivityComponentManager(this) }
    private val paymentSheetState = SheetState()

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as ActivityC).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        // The activity is held weakly, so the wrapper does not keep a destroyed activity in
        // memory.
        appsFlyerWrapper.activityRef = WeakReference(this)
        // PaymentSheet is built in onCreate because it registers for an activity result, which
        // must happen before the activity starts. Each result lands in paymentSheetState for the
        // sheet UI to read.
        val paymentSheet = PaymentSheet(this) { result -> paymentSheetState.result.value = result }
        val imageLoader = ImageLoader(this)
        setContent {
            PaymentSheetHost(imageLoader, store, this, PaymentNavigator(), paymentSheet, paymentSheetState)
        }
        // Only a fresh start handles the launch intent; after recreation, that intent has already
        // been handled.
        if (savedInstanceState == null) handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // The client config, and the update urgency it carries, is fetched again each time the app comes back.
        lifecycleScope.launch { ConfigServiceOnResume(configContext, this).onResume() }
    }

    /**
     * This is delivered when the running activity is reused for a new intent, such as a deep link
     * tapped while the app is open.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // A data uri is treated as a deep link. The same intent may also carry push extras, and
        // both are handled. Extras are read with getString, so a value that is not a string comes
        // through as null.
        intent?.data?.let { handleDeepLink(it) }
        // A tapped push notification brings its payload as extras (WelneniaFirebaseMessagingService).
        intent?.extras?.takeIf { it.containsKey("event") }?.let { extras ->
            UiNotification.fromApiModel(NotificationMapper.parseNotification(extras.keySet().associateWith { extras.getString(it) }))
                ?.let { pushNotificationsHandler.handleEvent(it.event) }
        }
    }

    fun handleDeepLink(uri: Uri) {
        // The link is dispatched to the store as a DeeplinkUriAction rather than acted on here.
        store.dispatch(DeeplinkUriAction(uri))
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * 100 MiB, which is 104,857,600 bytes, is the LRU eviction limit for the media cache.
         */
        private const val MEDIA_CACHE_BYTES = 100L * 1024 * 1024
        /**
         * Shared across the process and guarded by synchronized on Companion in exoPlayerCache.
         */
        private var sharedCache: Cache? = null
    }
}
