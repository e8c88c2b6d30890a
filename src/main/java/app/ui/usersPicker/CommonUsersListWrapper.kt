/*
 * Renders the picked users as a list of removable rows, and asks a shared service to fetch the
 * profiles of any picked entry that arrives without data.
 */
package app.ui.usersPicker

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import app.state2.Locals.FetchMissingDataServiceLocal as LocalFetchMissingDataService
import app.ui.common.RemovableUserRow
import app.ui.common.UserLazyList

@Composable
fun CommonPickedUsersWrapper(viewModel: PickedUsersSource) {
    val fetchMissingDataService = LocalFetchMissingDataService.current

    val users = viewModel.pickedUsers().observeAsState(listOf())
    val missingData = users.value.filter { it.data == null }.map { it.profileUUID }
    // The effect is keyed on the list of missing UUIDs, so the fetch runs again only when that
    // list changes; it still runs once when the list is empty.
    LaunchedEffect(missingData) {
        fetchMissingDataService.fetchMissingProfiles(missingData)
    }

    // Each row's remove action calls toggleUser on the view model with the UUID the row passes in.
    UserLazyList(users.value, rememberLazyListState()) { RemovableUserRow(onRemoveUser = UserPickedCallback(viewModel), userUiModel = it) }
}
