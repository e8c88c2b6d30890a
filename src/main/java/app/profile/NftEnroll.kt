/*
 * Shows an NFT enrollment prompt in a bottom drawer over the given content, driven by the view
 * model's PromptVisibility state. Any value other than Hidden makes the drawer visible and turns
 * on the back handler, and VisibleInProgress passes loading = true to alertDialog. Back, Cancel
 * and close all call hide, and Unlock calls doEnroll. A modal sheet state is also shown or hidden
 * to match the visibility flag.
 */
package app.profile

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.ui.modifier.withContentPadding
import com.welnenia.ui.profile.ProfileViewModel
import drawer.LocalDrawer
import app.ui.common.DrawerButtonConfig
import app.ui.common.alertDialog

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NFTEnrollmentHandling(
    viewModel: HandlesNFTEnrollment,
    paddingValues: PaddingValues,
    content: @Composable () -> Unit
) {
    // Until the LiveData emits, the state reads as Hidden, so the prompt starts closed.
    val congratulations by viewModel.state.observeAsState(PromptVisibility.Hidden)
    val isInProgress by derivedStateOf { congratulations == PromptVisibility.VisibleInProgress }
    val isCongratsVisible by derivedStateOf { congratulations != PromptVisibility.Hidden }
    // While the prompt is visible, system back calls hide instead of leaving the screen. When it
    // is Hidden, the handler is disabled and back goes to other handlers.
    BackHandler(enabled = isCongratsVisible, onBack = viewModel::hide)
    // The state starts Hidden. RejectSheetChangesOnExpand answers false for every target value, so
    // the state confirms no value change.
    val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmValueChange = RejectSheetChangesOnExpand
        )

    // The effect is keyed on visibility and the sheet state, so it restarts on each change. A
    // restart cancels any show or hide animation still running before the other one is called.
    LaunchedEffect(isCongratsVisible, state) {
        when (isCongratsVisible) {
            true -> state.show()
            false -> state.hide()
        }
    }
    // RejectAllSheetChanges answers false for every requested value.
    LocalDrawer(
        isVisible = isCongratsVisible,
        confirmValueChange = RejectAllSheetChanges,
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White).withContentPadding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Cancel and the close button both hide the prompt, and isInProgress is true only
                // during VisibleInProgress.
                alertDialog(
                    title = "Congratulations \uD83C\uDF89",
                    message = AnnotatedString(
                        text = "Congratulations, you’ve discovered the Glimmerdock NFTs beta! Whether you’re a creator, collector, or both, enjoy a new world!"
                    ),
                    onClose = viewModel::hide,
                    confirm = DrawerButtonConfig(
                        text = "Unlock",
                        onClick = viewModel::doEnroll
                    ),
                    loading = isInProgress,
                    header = null,
                    secondary = DrawerButtonConfig(
                        text = "Cancel",
                        onClick = viewModel::hide
                    ),
                )
            }
        },
        content = content
    )
}

/**
 * The profile screen's frame: [content] under the NFT enrollment prompt of [viewModel].
 */
@Composable
fun ProfileScaffold(viewModel: ProfileViewModel, padding: PaddingValues, content: @Composable () -> Unit) =
    NFTEnrollmentHandling(viewModel.profileActionsDelegate, padding, content)
