/*
 * Scopes viewModel() calls inside a nav destination to that back-stack entry. HiltEntryOwner
 * passes the store and the creation extras through to the entry and puts a Hilt factory in place
 * of the entry's default one.
 */
package app.navigation.routes

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry

/**
 * viewModel() in a destination gets its ViewModel from AppComponent's map, with a SavedStateHandle
 * over the entry's arguments, and kept in the entry's store.
 */
@Composable
internal fun EntryViewModels(entry: NavBackStackEntry, content: @Composable () -> Unit) {
    val context = LocalContext.current
    // Remembered per entry, so the owner and its factory are built once for each destination
    // rather than on every recomposition; a new entry builds a new pair.
    val owner = remember(entry) { HiltEntryOwner(entry, HiltViewModelFactory(context, entry)) }
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner, content = content)
}

/**
 * The ViewModelStore is delegated to the entry itself, so the view models live in the entry's
 * store and are cleared along with the entry.
 */
private class HiltEntryOwner(
    private val entry: NavBackStackEntry,
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory,
) : ViewModelStoreOwner by entry, HasDefaultViewModelProviderFactory {
    /**
     * Read through from the entry on each access rather than stored.
     */
    override val defaultViewModelCreationExtras: CreationExtras get() = entry.defaultViewModelCreationExtras
}
