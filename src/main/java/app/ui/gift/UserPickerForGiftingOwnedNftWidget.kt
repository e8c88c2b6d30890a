/*
 * Shows a drawer for picking the user who receives a gift of an owned NFT. The view model's
 * in-progress flag and selected user id are observed, both are cleared whenever the drawer screen
 * changes, and both feed a shared users picker. Its rows highlight the selected user and report
 * clicks to the view model. The top bar holds a send action bound to the drawer's NFT and is told
 * whether a user is selected.
 */
package app.ui.gift

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewmodel.compose.viewModel

import app.state2.Screen
import app.ui.common.UserRow
import app.ui.toolbar.TopBarLayout
import app.explore.ui.UserUiModel
import app.ui.usersPicker.CommonUsersPickerWidget

import com.welnenia.ui.gift.UserPickerForGiftingOwnedNftViewModel

@Composable
fun UserPickerForGiftingOwnedNftWidget(
    globalDrawerType: Screen.UserPickerForGiftingOwnedNft,
    model: UserPickerForGiftingOwnedNftViewModel = viewModel(),
) {
    // The false initial value keeps the widget not in progress until the LiveData emits.
    val isCallInProgress by model.mutableSelectingUser.observeAsState(false)
    val selectedUserId by model.selectedUserUUID.observeAsState()
    val onUserClicked: (UserUiModel) -> Unit = { userUiModel -> model.onUserClicked(userUiModel.uuid) }

    // Reset the selection and call state whenever the drawer changes
    LaunchedEffect(globalDrawerType) {
        model.selectedUserUUID.value = null
        model.mutableSelectingUser.value = false
    }

    CommonUsersPickerWidget(
        resetIdentity = globalDrawerType,
        topBar = {
            UserPickerSheetContent(
                selectedUserId != null,
                NftGiftSendAction(model, globalDrawerType),
                isCallInProgress
            )
        },
        userCell = {
            UserRow(onUserClicked, it, selectedUserId == it.uuid)
        },
        viewModel = model,
    )
}

/**
 * Lays out the top bar with nothing at the start, the gift controls and keyboard controller at the
 * end, and the recipient picker content as the body.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UserPickerSheetContent(
    showListingComposableSheetBtnState: Boolean,
    onCloseClicked: () -> Unit,
    isUserSelectionInProgress: Boolean
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    TopBarLayout(
        start = { },
        end = {
            GiftSheetContent(showListingComposableSheetBtnState, isUserSelectionInProgress, keyboardController, onCloseClicked)
        }
    ) {

        GiftRecipientPickerContent(isUserSelectionInProgress)
    }
}
