/*
 * Renders a black, inset-padded screen listing one profile's followers or followees from the view
 * model's userState LiveData. FollowsScreen derives the title and the tab count labels from that
 * state. It keeps the selected tab as local state, seeded from the FollowsType ordinal, and shows
 * one of two LazyColumns according to it. UserRow draws each entry, and clicking it dispatches
 * navigation to that user's profile.
 */
package app.followers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.welnenia.ui.followersFollowings.FollowsViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import app.navigation.routes.Route
import app.navigation.routes.ProfileIdentifier
import app.state2.Locals
import app.state2.NavigateTo
import app.state2.UiProfileNano
import app.feed2.AvatarSize
import app.feed2.UserSummary
import app.ui.common.AppColors
import app.ui.common.Tab
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.toolbar.BackButton
import app.ui.toolbar.BackButtonSize
import app.ui.toolbar.TopBarHeight

@Composable
fun UserRow(item: UiProfileNano) {
    // Read from a composition local, so a dispatcher must be provided above this composable.
    val dispatcher = Locals.DispatcherLocal.current

    Row(
        Modifier
            .clickable {
                // Navigation goes by uuid, so the route does not depend on the display name or
                // handle, which may be null.
                dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(item.uuid))))
            }
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // A null fullName or handle becomes an empty string, so a profile without them still
        // renders a row.
        UserSummary(
            item.avatarUrl(),
            item.fullName ?: "",
            item.verificationLevel,
            AnnotatedString(item.handle ?: ""),
            AvatarSize.Small
        )
    }
}

@Composable
fun FollowsScreen(
    type: FollowsType,
    model: FollowsViewModel = viewModel()
) {
    // This is null until the LiveData emits, and every value below then falls back to empty text
    // or an empty list.
    val data by model.userState.observeAsState()
    val title = data?.nano?.fullName ?: ""
    // Counts carry a trailing space so they join the tab labels: followerCount 12 gives "12
    // Followers", while a null state or count gives just "Followers".
    val followCount = data?.followerCount?.toString()?.plus(" ") ?: ""
    val followingCount = data?.followeeCount?.toString()?.plus(" ") ?: ""

    // Followers has ordinal 0 and Followings 1, matching the tab positions and the when branches.
    // The remember is unkeyed, so a later change of type keeps the current selection.
    var selectedTab by remember { mutableStateOf(type.ordinal) }

    // Both list states are held at this level, so each tab keeps its scroll position after the
    // user switches away and back.
    val followersListState = rememberLazyListState()
    val followingsListState = rememberLazyListState()

    Column(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            // Status bar insets
            .composed {
                // The booleans are start, top, end and bottom, so this applies only the status
                // bar's top inset.
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.statusBars,
                        false,
                        true,
                        false,
                        false
                    )
                )
            }
            // Navigation bar and keyboard insets
            .composed {
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                val insets = remember(ime, navigationBars) {
                    derivedWindowInsetsTypeOf(ime, navigationBars)
                }
                // This applies start, end and bottom but not top, which the status bar padding
                // above already covers.
                padding(
                    rememberInsetsPaddingValues(
                        insets,
                        true,
                        false,
                        true,
                        true
                    )
                )
            }
    ) {
        // Side padding of BackButtonSize keeps the centered title clear of the back button.
        Box(Modifier.heightIn(min = TopBarHeight)) {
            BackButton()
            Text(
                title,
                modifier = Modifier
                    .padding(horizontal = BackButtonSize)
                    .fillMaxWidth()
                    .align(Alignment.Center),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = AppColors.Text,
                    fontSize = FontSize.Large.size,
                    fontWeight = FontWeight.Bold,
                    fontFamily = ProximaNovaFonts.fontFamily
                )
            )
        }

        val onTabSelected: (Int) -> Unit = { selectedTab = it }

        TabRow(
            selectedTabIndex = selectedTab,
            backgroundColor = Color.Transparent
        ) {
            Tab(
                label = followCount + "Followers",
                pos = 0,
                selectedTabIdx = selectedTab,
                onSelected = onTabSelected
            )
            Tab(
                label = followingCount + "Followings",
                pos = 1,
                selectedTabIdx = selectedTab,
                onSelected = onTabSelected
            )
        }
        // Only the selected list is composed, and any index other than 0 or 1 shows no list.
        when (selectedTab) {
            0 -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = followersListState,
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    // A null state gives an empty list, so the column shows nothing rather than
                    // failing.
                    val followers = data?.followers ?: emptyList()
                    items(followers.size) { index ->
                        UserRow(followers[index])
                    }
                }
            }

            1 -> {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = followingsListState,
                    contentPadding = PaddingValues(vertical = 8.dp)
                ) {
                    val followees = data?.followees ?: emptyList()
                    items(followees.size) { index ->
                        UserRow(followees[index])
                    }
                }
            }

            else -> {}
        }
    }
}
