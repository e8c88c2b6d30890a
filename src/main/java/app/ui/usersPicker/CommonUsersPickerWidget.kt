/*
 * Builds a user-picker sheet: a white column filling the width and 95% of the height, holding a
 * caller-supplied top bar, a search field, an optional strip of picked users, and a paginating
 * list of results drawn with the caller's cell. State moves one way from the view model's LiveData
 * into composition through observeAsState. Text edits, focus changes and taps on picked users go
 * back to the view model through method references. The picked strip appears only when the view
 * model also implements PickedUsersSource and reports a non-empty list. Changing resetIdentity
 * clears the query, releases focus and hides the keyboard.
 */
package app.ui.usersPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.avatar.Avatar
import app.avatar.AvatarData as AvatarModel
import com.welnenia.R
import app.ui.common.AppColors
import app.ui.common.UserLazyList as PaginatingLazyColumn
import app.ui.common.renderSearchBar as SearchField
import app.ui.common.SpacerSmall as SmallSpace
import app.ui.common.VerticalSpacer as Space
import com.google.accompanist.insets.imePadding as insetsPadding
import androidx.compose.foundation.lazy.rememberLazyListState as rememberListState
import app.state2.Locals.FetchMissingDataServiceLocal as LocalProfileCache
import widgets.AppDivider as Divider
import app.follow.style.UsernameStyle
import app.follow.style.Username as UsernameText
import app.explore.ui.UserUiModel as UserItem

/**
 * resetIdentity is read only as the key of the reset effect, so any value whose equality changes
 * will trigger a reset.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CommonUsersPickerWidget(
    resetIdentity: Any,
    topBar: @Composable () -> Unit,
    userCell: @Composable (user: UserItem) -> Unit,
    viewModel: CommonUsersPickerViewModel,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.95f)
            .background(Color.White)
            .insetsPadding()
    ) {
        // The empty-list initial value lets the results list render before the LiveData has
        // emitted anything.
        val users: List<UserItem> = viewModel.userResults.observeAsState(emptyList()).value
        val searchResults = viewModel.userStates.observeAsState()
        // Because the value is compared with true, both null (nothing emitted yet) and false mean
        // the search is not active.
        val loading = viewModel.isLoading.observeAsState()
        val query = viewModel.query.observeAsState("")

        // Being remembered keeps one FocusRequester across recompositions, shared by the search
        // field and the reset effect.
        val focusManager = remember { FocusRequester() }
        val keyboardController: SoftwareKeyboardController? = LocalSoftwareKeyboardController.current
        // Runs on the first composition and again each time resetIdentity changes to an unequal
        // value. It writes searchQuery, while the field shows query.
        LaunchedEffect(resetIdentity) {
            viewModel.searchQuery.value = ""
            focusManager.freeFocus()
            keyboardController?.hide()
        }

        topBar()
        Spacer(Modifier.height(8.dp))

        SearchField(
            value = query.value,
            onValueChange = viewModel::onSearchTextChanged,
            isSearchActive = loading.value == true,
            onFocusChanged = viewModel::onFocusChanged,
            resource = searchResults.value,
            focusRequester = focusManager,
            modifier = Modifier.padding(vertical = 8.dp)
        )
        // The smart cast makes toggleUser and pickedUsers available only to view models that
        // implement the interface.
        if (viewModel is PickedUsersSource) {
            val pickedUsers = viewModel.pickedUsers().observeAsState(emptyList())
            // The spacers and divider sit inside this check, so an empty selection leaves no gap
            // above the results.
            if (pickedUsers.value.isNotEmpty()) {
                Space()
                PickerUsersList(
                    pickedUsers.value,
                    viewModel::toggleUser,
                )
                Space()
                Divider(AppColors.Separator)
            }
        }
        PaginatingLazyColumn(
            users,
            rememberListState(),
            userCell,
        )
    }
}

@Composable
fun PickerUsersList(
    pickedUsers: List<PickedUserUiModel>,
    onPickedUserClicked: (profileId: String) -> Unit,
) {
    // caching profiles of picked users that have no data yet
    val imageCache = LocalProfileCache.current
    // For example, picked users [A with data null, B with data, C with data null] give ["A", "C"].
    val missingProfiles = pickedUsers.mapNotNull { user -> user.takeIf { it.data == null }?.profileUUID }
    // Keyed on the ID list, so a new fetch starts only when the set of missing IDs changes, for
    // example after loaded data removes an entry. An empty list still starts the effect once.
    LaunchedEffect(missingProfiles) {
        imageCache.fetchMissingProfiles(missingProfiles)
    }
    LazyRow(
        content = {
            items(pickedUsers.size) { index ->
                val pickedUser = pickedUsers[index]
                // Min intrinsic height gives the row the height of the avatar column, so the
                // separator's fillMaxHeight matches it and does not stretch.
                Row(modifier = Modifier.height(IntrinsicSize.Min)) {
                    // The whole column is the tap target, and a tap passes pickedUser.profileUUID
                    // to the callback, which here is toggleUser.
                    Column(
                        modifier = Modifier
                            .clickable(onClick = PickedUserClickAction(onPickedUserClicked, pickedUser))
                            .padding(horizontal = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Box {
                            // While data is null the avatar receives a null URL.
                            Avatar(AvatarModel(pickedUser.data?.avatarUrl(), 48.dp))
                            // close badge in the top end corner of the avatar
                            Box(
                                modifier = Modifier
                                    .offset(x = 6.dp, y = (-2).dp)
                                    .align(Alignment.TopEnd)
                                    .size(20.dp)
                                    .clip(CircleShape)
                                    .background(AppColors.Separator)
                                    .border(2.dp, Color.White, CircleShape),
                                contentAlignment = Alignment.Center,
                            ) {
                                Icon(
                                    painterResource(R.drawable.ic_close),
                                    contentDescription = null,
                                    modifier = Modifier.size(8.dp),
                                    tint = AppColors.CloseIcon,
                                )
                            }
                        }
                        SmallSpace()
                        // The width cap of 88.dp keeps long names from widening the column.
                        Box(
                            modifier = Modifier.widthIn(max = 88.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            val profile = pickedUser.data
                            // An empty string stands in until the profile data arrives.
                            val uuid = profile?.handle ?: ""
                            val name = profile?.verificationLevel
                            UsernameText(
                                uuid,
                                name,
                                AppColors.PrimaryText,
                                UsernameStyle.Default,
                            )
                        }
                    }
                    // A 1.dp separator follows every item, including the last one.
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(1.dp)
                            .background(AppColors.Separator)
                    )
                }
            }
        }
    )
}
