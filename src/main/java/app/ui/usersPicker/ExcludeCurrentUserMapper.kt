/*
 * Removes the logged-in user from a search result list and keeps its call state unchanged. The
 * user id is read from the store on each emission, and when no user is logged in (a null id) every
 * entry is kept.
 */
package app.ui.usersPicker

import androidx.arch.core.util.Function
import app.explore.ui.UserUiModel

class ExcludeCurrentUserMapper(private val viewModel: CommonUsersPickerViewModel) :
    Function<CallStateWithData<UserUiModel>, CallStateWithData<UserUiModel>> {
    override fun apply(model: CallStateWithData<UserUiModel>): CallStateWithData<UserUiModel> {
        val currentUserId: String? = viewModel.appStateStore.getState().loggedUserId
        return CallStateWithData(
            state = model.state,
            data = model.data.filter { currentUserId == null || it.uuid != currentUserId }
        )
    }

}
