package app.navigation.routes

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.state2.AppState
import app.state2.authorizedNavigation
import app.state2.selectedTab
import com.welnenia.ui.navigation.BlankHackViewModel

@Composable
fun BlankHack(
    model: BlankHackViewModel = hiltViewModel()
) {
    Box(Modifier.fillMaxSize())
    // Applies the NFT change to the current app state once and posts the result.
    LaunchedEffect(Unit) {
        // Built once when the effect starts from what is stored (the NFT flags enrollment wrote), so the
        // app leaves this blank route for its tabs; the Unit key keeps it from rerunning on recomposition.
        val currentState = model.initialAppStateProvider.loadInitialState()
        // Only enabling an NFT switches the selected tab to the profile; burning keeps it.
        val withTab = when (model.blankHackType) {
            BlankHackType.EnableNft -> AppState.authorizedNavigation.selectedTab
                .modify(currentState, ProfileTabSelector)
            else -> currentState
        }
        // The toast is applied on top of the tab change, so both land in one dispatch.
        val newState = AppState.authorizedNavigation.modify(withTab, NftToggleReducer(model))
        model.store.dispatch(UpdateStateAction(newState))
    }
}
