/*
 * Holds the CompositionLocals that give composables shared services, such as persistence, the
 * action dispatcher and the payment sheet. Every local except DefaultFalseLocal fails with an
 * error when it is read without a provider; DefaultFalseLocal yields false instead.
 */
package app.state2

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.navigation.routes.Route
import app.mentions2.FetchMissingDataService
import com.stripe.android.paymentsheet.PaymentSheet

object Locals {
    /**
     * Static locals don't track reads, so providing a new value recomposes the whole subtree under
     * the provider.
     */
    val PersistenceLocal = staticCompositionLocalOf<Persistence> { error("No Persistence provided") }
    val ForegroundTrackerLocal = staticCompositionLocalOf<ForegroundTracker> { error("No ForegroundTracker provided") }
    val HandlesCroppingLocal = staticCompositionLocalOf<HandlesCropping> { error("No instance of HandlesCropping provided") }
    /**
     * The provided function is called on a route and an optional string, and answers whether that
     * path is active. Because it is a non-static local, a new value recomposes only the readers.
     */
    val IsPathActiveLocal = compositionLocalOf<Pair<Route, String?>.() -> Boolean> { error("No instance of isPathActive provided")}
    val DefaultFalseLocal = compositionLocalOf<Boolean> { false }
    val PaymentSheetLocal = staticCompositionLocalOf<PaymentSheet> { error("No instance of PaymentSheet provided") }
    val DownloadsPersistenceLocal = staticCompositionLocalOf<WelneniaDownloadsPersistence> { error("No instance of WelneniaDownloadsPersistence provided") }
    val DispatcherLocal = staticCompositionLocalOf<ActionDispatcher<Action, Action>> { error("No Dispatcher provided") }
    val FetchMissingDataServiceLocal = staticCompositionLocalOf<FetchMissingDataService> { error("No instance of LocalFetchMissingDataService provided") }
}
