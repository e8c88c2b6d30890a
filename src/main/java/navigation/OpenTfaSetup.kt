/*
 * Dispatches a screen change to the activity-wide AppStateViewModel store.
 */
package navigation

import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.navigation.routes.Route
import app.state2.ScreenReducer
import com.welnenia.model.AppStateViewModel

/**
 * The 2FA prompt's Enable: opens the 2FA settings screen (Route.Feed, TfaSettingsScreen) as the Settings menu item does, through the
 * store of the activity that [context] belongs to.
 */
fun openTfaSetup(context: Context) {
    var owner = context
    // Unwraps ContextWrapper layers, such as a themed wrapper, until one is a ViewModelStoreOwner.
    // If none is found, the cast below throws.
    while (owner !is ViewModelStoreOwner && owner is ContextWrapper) owner = owner.baseContext
    // ViewModelProvider returns the AppStateViewModel this owner already holds, or creates it.
    ViewModelProvider(owner as ViewModelStoreOwner)[AppStateViewModel::class.java].store.dispatch(ScreenReducer(Route.Feed, false))
}
