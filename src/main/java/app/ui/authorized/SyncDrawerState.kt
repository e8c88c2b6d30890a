/*
 * Drives a modal bottom sheet to match an open flag taken from state.
 */
package app.ui.authorized

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * ModalBottomSheetState is experimental Material API, so it needs the opt-in.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SyncDrawerState(
    scaffoldState: ModalBottomSheetState,
    isOpen: Boolean,
) {
    // Keyed on isOpen, so a flip during an animation cancels it and starts the opposite one.
    LaunchedEffect(isOpen) {
        // show and hide suspend until the sheet's animation ends.
        if (isOpen) {
            scaffoldState.show()
        } else {
            scaffoldState.hide()
        }
    }
}
