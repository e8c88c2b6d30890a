/*
 * Compose screens for picking gift recipients. UsersPickerForGiftScreen observes the view model's
 * selected user ids and renders each user as a row marked selected when its uuid is in that set;
 * tapping a row dispatches ToggleUserReducer through the dispatcher from Locals. DoneContent draws
 * a top bar whose centered Done caption runs DisposeAction with the keyboard controller and that
 * dispatcher.
 */
package app.gift

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.explore.ui.UserUiModel
import androidx.compose.runtime.livedata.observeAsState
import app.state2.Locals
import app.state2.Screen
import app.ui.common.AppColors
import app.ui.common.UserRow
import app.ui.toolbar.TopBarClickableCaption
import app.ui.toolbar.TopBarLayout
import app.ui.usersPicker.CommonUsersPickerWidget
import com.welnenia.ui.usersPickerForGift.UsersPickerForGiftViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun DoneContent() {
    // Read in composable scope because composition locals cannot be read inside a click callback;
    // the value may be null when no keyboard controller is available.
    val keyboardController = LocalSoftwareKeyboardController.current
    TopBarLayout(
        GiftComposables.emptyPreview,
        {
            Box(
                content = {
                    TopBarClickableCaption(
                        "Done",
                        Alignment.Center,
                        AppColors.colorDeepGreen,
                        onClick = DisposeAction(
                            keyboardController,
                            Locals.DispatcherLocal.current
                        )
                    )
                }
            )
        },
        GiftComposables.giveToPreview
    )
}

@Composable
fun UsersPickerForGiftScreen(
    globalDrawerType: Screen,
    model: UsersPickerForGiftViewModel = viewModel()
) {
    // Null until the LiveData emits, so every row shows as unselected until then.
    val userIds by model.userIds.observeAsState()
    val dispatcher = Locals.DispatcherLocal.current
    // One lambda serves every row; it never edits userIds itself, only dispatches a toggle
    // carrying the tapped user's uuid.
    val onClick: (UserUiModel) -> Unit = { userUiModel ->
        dispatcher.dispatch(
            ToggleUserReducer(
                userUiModel.uuid
            )
        )
    }
    CommonUsersPickerWidget(
        globalDrawerType,
        GiftComposables.defaultPreview,
        { user ->
            UserRow(
                onClick,
                user,
                userIds?.contains(user.uuid) ?: false
            )
        },
        model
    )
}
