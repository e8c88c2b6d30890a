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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.ui.modifier.withContentPadding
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
    // Starts as Hidden until the view model's state first emits.
    val congratulations by viewModel.state.collectAsState(PromptVisibility.Hidden)
    val isInProgress by derivedStateOf { congratulations == PromptVisibility.VisibleInProgress }
    val isCongratsVisible by derivedStateOf { congratulations != PromptVisibility.Hidden }
    // Back dismisses the prompt only while it is visible; otherwise back is handled elsewhere.
    BackHandler(enabled = isCongratsVisible, onBack = viewModel::dismissNftEnrollment)
    // RejectSheetChangesOnExpand returns false for every value, so no requested state change is
    // confirmed.
    val state = rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            confirmStateChange = RejectSheetChangesOnExpand
        )

    // Re-runs whenever visibility flips, expanding the sheet for any visible state, including
    // in-progress.
    LaunchedEffect(isCongratsVisible, state) {
        state.animateTo(
            when (isCongratsVisible) {
                true -> ModalBottomSheetValue.Expanded
                false -> ModalBottomSheetValue.Hidden
            }
        )
    }
    // RejectAllSheetChanges refuses every target value, so the drawer follows isCongratsVisible
    // only.
    LocalDrawer(
        isVisible = isCongratsVisible,
        confirmValueChange = RejectAllSheetChanges,
        sheetContent = {
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White).withContentPadding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Cancel and the dismiss callback both call dismissNftEnrollment, and isInProgress
                // is true only during VisibleInProgress.
                alertDialog(
                    title = "Congratulations \uD83C\uDF89",
                    bodyRawText = AnnotatedString(
                        text = "Congratulations, you’ve discovered the Glimmerdock NFTs beta! Whether you’re a creator, collector, or both, enjoy a new world!"
                    ),
                    onDismiss = viewModel::dismissNftEnrollment,
                    main = DrawerButtonConfig(
                        title = "Unlock",
                        onClick = viewModel::unlock
                    ),
                    secondary = DrawerButtonConfig(
                        title = "Cancel",
                        onClick = viewModel::dismissNftEnrollment
                    ),
                    isInProgress = isInProgress
                )
            }
        },
        content = content
    )
}
