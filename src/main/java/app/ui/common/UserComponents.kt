/*
 * Compose rows and a list for showing users. UserRow and UserTextRow pass clicks to the caller's
 * callback. RemovableUserRow dispatches profile navigation itself, through the dispatcher from the
 * composition local, and reports only removals, by profile id. UserLazyList is generic and leaves
 * each cell's content to userCell, so any of these rows can fill it.
 */
package app.ui.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.explore.ui.UserUiModel
import app.feed2.PostStyle
import app.feed2.renderHeader
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.state2.ActionSequence
import app.state2.ClearSelectionAction
import app.state2.Locals.DispatcherLocal as LocalDispatcherLocal
import app.state2.NavigateTo
import app.state2.UiProfilePublic
import app.ui.usersPicker.PickedUserUiModel
import com.welnenia.R

@Composable
fun UserRow(onUserClicked: (UserUiModel) -> Unit, userUiModel: UserUiModel, selected: Boolean) {
    Row(modifier = Modifier.clickable { onUserClicked(userUiModel) }, verticalAlignment = Alignment.CenterVertically) {
        // The header takes weight(1f), so it fills whatever width the checkbox and trailing spacer
        // leave. A null subtitle is shown as an empty string.
        renderHeader(userUiModel.avatarUrl, userUiModel.handle, userUiModel.verificationLevel, AnnotatedString(userUiModel.subtitle ?: ""), PostStyle, Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp))
        // Selection is shown only by swapping the drawable. The image has no click handler, so
        // taps go to the row's clickable.
        Image(painter = painterResource(if (selected)
                    R.drawable.ic_white_checkbox_in_gradient_circle
                else R.drawable.ic_empty_circle), contentDescription = null,
            modifier = Modifier.size(24.dp))
        TrailingSpacer()
    }
}

@Composable
fun RemovableUserRow(onRemoveUser: (String) -> Unit, userUiModel: PickedUserUiModel) {
    val dispatcher = LocalDispatcherLocal.current
    // A row click opens the profile by id and clears the current selection, both in one
    // ActionSequence, in that list order.
    Row(modifier = Modifier.clickable {dispatcher.dispatch(ActionSequence(listOf(NavigateTo(Route.Profile(ProfileIdentifier.ById(userUiModel.profileUUID))), ClearSelectionAction)))}, verticalAlignment = Alignment.CenterVertically) {
        val data = userUiModel.data
        // The profile data may not be loaded yet, so placeholder text stands in. The remove button
        // still works because it needs only profileUUID.
        if (data == null) {
            UserEmptyText()
        } else {
            renderHeader(data.avatarUrl(), data.handle ?: "", data.verificationLevel, AnnotatedString(data.subtitle ?: ""), PostStyle, Modifier.weight(1f).padding(horizontal = 16.dp, vertical = 8.dp))
        }
        // The button consumes its own taps, so removing a user does not also trigger the row's
        // navigation.
        IconButton(onClick = {
            onRemoveUser(userUiModel.profileUUID)
        }) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}

@Composable
fun UserTextRow(onUserClicked: (UserUiModel) -> Unit, userUiModel: UserUiModel) {
    // clickable comes before padding, so the full-width padded area responds to taps.
    renderHeader(userUiModel.avatarUrl, userUiModel.handle, userUiModel.verificationLevel, AnnotatedString(userUiModel.subtitle ?: ""), PostStyle, Modifier
        .fillMaxWidth()
        .clickable { onUserClicked(userUiModel) }
        .padding(horizontal = 16.dp, vertical = 8.dp))
}

@Composable
fun <Model> UserLazyList(uiModels: List<Model>, state: LazyListState, userCell: @Composable (Model) -> Unit) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(vertical = 8.dp)
    ) {
        // One cell per model, in list order. An empty list renders only the vertical content
        // padding.
        items(uiModels.size) { index ->
            userCell(uiModels[index])
        }
    }
}

