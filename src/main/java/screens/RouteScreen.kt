/*
 * Screen composable that gets the folders picker view model from the current ViewModelStoreOwner
 * and passes it to the picker screen.
 */
package screens

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.ui.preReqsFoldersPicker.PreReqsFoldersPickerViewModel
import picker.PreReqsFoldersPickerScreen

/**
 * Route.Privacy: opened from a pre-req rule's "1 from collection..." box (app/lazylist/ClickAction.kt),
 * it lets the user pick the folders whose NFTs satisfy the rule.
 */
@Composable
fun RouteScreen() {
    // viewModel() returns the same instance across recompositions for the same owner, so the
    // picker state survives recomposition.
    val model: PreReqsFoldersPickerViewModel = viewModel()
    PreReqsFoldersPickerScreen(model)
}
