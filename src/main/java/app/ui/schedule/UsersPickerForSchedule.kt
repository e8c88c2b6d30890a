/*
 * Fills the shared users picker widget with a top bar and a row renderer tied to the schedule view
 * model. The selected ids come from LiveData observed as state, so each change recomposes the rows
 * with updated marks; a row tap sends that user's uuid to toggleUser, and the view model keeps the
 * set.
 */
package app.ui.schedule

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.viewmodel.compose.viewModel
import app.explore.ui.UserUiModel
import app.state2.Locals
import app.state2.Screen
import app.ui.common.AppColors
import app.ui.common.UserRow
import app.ui.toolbar.TopBarClickableCaption
import app.ui.toolbar.TopBarLayout
import app.ui.usersPicker.CommonUsersPickerWidget
import com.welnenia.ui.usersPickerForSchedule.UsersPickerForScheduleViewModel

/** The early-access search picker (Screen.UserPickerForSchedule): each tapped user is toggled in the schedule draft. */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun UsersPickerForSchedule(
    globalDrawerType: Screen,
    model: UsersPickerForScheduleViewModel = viewModel()
) {
    // observeAsState gives null while the LiveData holds no value, and all rows then show as
    // unselected.
    val userIds by model.userIds.observeAsState()
    val keyboardController = LocalSoftwareKeyboardController.current
    val dispatcher = Locals.DispatcherLocal.current
    val onClick: (UserUiModel) -> Unit = { model.toggleUser(it.uuid) }
    CommonUsersPickerWidget(
        globalDrawerType,
        {
            TopBarLayout(
                { EmptyContent() },
                {
                    Box {
                        // Done passes the keyboard controller and the dispatcher to
                        // DismissPickerAction, the only place either is used here.
                        TopBarClickableCaption("Done", Alignment.Center, AppColors.colorDeepGreen, onClick = DismissPickerAction(keyboardController, dispatcher))
                    }
                },
                { EarlyAccessContent() }
            )
        },
        { user -> UserRow(onClick, user, userIds?.contains(user.uuid) ?: false) },
        model
    )
}
