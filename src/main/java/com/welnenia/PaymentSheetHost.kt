/*
 * Supplies the payment sheet screen with its dependencies through Compose. Accompanist window
 * insets wrap the outside, and composition locals inside bind the image loader, the action
 * dispatcher, the Stripe PaymentSheet, the navigator and several services taken from the activity.
 * PaymentSheetContent and anything it calls read these from the locals rather than taking them as
 * parameters.
 */
package com.welnenia

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import coil.ImageLoader
import coil.compose.LocalImageLoader
import com.google.accompanist.insets.ProvideWindowInsets
import com.stripe.android.paymentsheet.PaymentSheet
import app.state2.ActionDispatcher
import feed.CacheLocal
import app.feed2.PaymentNavigator
import feed.SoundControlLocal
import sheet.SheetState
import app.state2.Action
import app.state2.Locals

@Composable
fun PaymentSheetHost(
    session: ImageLoader,
    dispatcher: ActionDispatcher<Action, Action>,
    activity: MainActivity,
    navigator: PaymentNavigator,
    paymentSheet: PaymentSheet,
    paymentSheetState: SheetState,
) {
    ProvideWindowInsets {
        // These bindings hold only for composables called inside this lambda. The activity fields
        // are read again each time this function recomposes.
        CompositionLocalProvider(
            LocalImageLoader provides session,
            Locals.DispatcherLocal provides dispatcher,
            Locals.PersistenceLocal provides activity.persistence,
            Locals.ForegroundTrackerLocal provides activity.foregroundTracker,
            CacheLocal provides activity.exoPlayerCache,
            SoundControlLocal provides navigator,
            Locals.PaymentSheetLocal provides paymentSheet,
            Locals.DownloadsPersistenceLocal provides activity.downloadsPersistence,
            Locals.FetchMissingDataServiceLocal provides activity.fetchMissingDataService,
        ) {
            PaymentSheetContent(paymentSheetState)
        }
    }
}
