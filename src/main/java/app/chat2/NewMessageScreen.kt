/*
 * Shows a user picker whose top bar is the new-message header, and tapping a user dispatches an
 * action sequence that ends by navigating to a direct chat with that user's uuid.
 * NewMessagePreview builds the header from the NewMessageComposables slots.
 */
package app.chat2

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.explore.ui.UserUiModel
import app.navigation.routes.NavArgType
import app.navigation.routes.Route
import app.profile.EnrollSheetReducer
import app.state2.ActionSequence
import app.state2.Locals
import app.state2.NavigateTo
import app.state2.Screen
import app.ui.common.UserTextRow
import app.ui.toolbar.TopBarLayout
import app.ui.usersPicker.CommonUsersPickerWidget
import com.welnenia.ui.chat.newMessage.NewMessageViewModel

@Composable
fun NewMessageScreen(
    globalDrawerType: Screen,
    model: NewMessageViewModel = viewModel()
) {
    val dispatcher = Locals.DispatcherLocal.current
    // Each tap builds a fresh ActionSequence that lists EnrollSheetReducer ahead of the NavigateTo
    // for that user.
    val onUserClick: (UserUiModel) -> Unit = { userUiModel ->
        dispatcher.dispatch(
            ActionSequence(
                actions = listOf(
                    EnrollSheetReducer,
                    NavigateTo(
                        screen = Route.Chat(NavArgType.DirectByOtherProfileIdType(userUiModel.uuid))
                    )
                )
            )
        )
    }

    // globalDrawerType is passed as resetIdentity, and the same model backs the picker's list.
    CommonUsersPickerWidget(
        resetIdentity = globalDrawerType,
        topBar = NewMessageComposables.drawerContent,
        userCell = {
            UserTextRow(onUserClick, it)
        },
        viewModel = model
    )
}


@Composable
fun NewMessagePreview() {
    TopBarLayout(NewMessageComposables.messageContent, end = NewMessageComposables.emptyContent, middle = NewMessageComposables.newMessageButton)
}
