/*
 * ExploreView renders the Explore screen: a search bar, then either the featured category pager or
 * a Users/Hashtags tab row of results. It reads the ExploreViewModel's LiveData as Compose state
 * and sends text, focus and tab changes back through the view model. Tapping a user or a hashtag
 * dispatches a NavigateTo action through the dispatcher from LocalDispatcherLocal. HashtagList
 * draws the hashtag tab's cards.
 */
package app.explore.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.pager.PagerPageEffect
import app.pager.categoryPagerContent
import app.state2.Locals.DispatcherLocal as LocalDispatcherLocal
import app.state2.NavigateTo
import app.ui.common.HashtagCard
import app.ui.common.renderSearchBar as SearchBar
import app.ui.common.TabRow
import app.ui.common.UserTextRow as UserCardContent
import app.ui.common.UserLazyList as UserList
import androidx.compose.foundation.background as backgroundColor
import app.ui.utils.hideKeyboardOnTaps as closeKeyboardOnTap
import androidx.compose.foundation.lazy.rememberLazyListState as rememberListState
import com.welnenia.ui.explore.ExploreViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import kotlinx.coroutines.CoroutineScope

@Composable
fun ExploreView(padding: PaddingValues, viewModel: ExploreViewModel = viewModel()) {
    val store = LocalDispatcherLocal.current
    Column(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // The status-bar inset is applied to the top edge only, since the start, end and
                // bottom flags are false. It sits inside composed because
                // rememberInsetsPaddingValues must run in composition. The padding parameter is
                // added on top of it.
                padding(rememberInsetsPaddingValues(LocalWindowInsets.current.statusBars, false, true, false, false))
            }
            .padding(padding)
            .backgroundColor(Color.White)
            .closeKeyboardOnTap()
    ) {
        // No initial value is given, so this is null until the LiveData emits. That is why later
        // checks compare with true or false instead of using it as a plain Boolean.
        val isSearchFocused by viewModel.isSearchFocused.observeAsState()
        val searchText by viewModel.searchText.observeAsState("")
        // Back clears the query while the search field is not focused
        BackHandler(isSearchFocused == false && searchText.length > 0) {
            viewModel.onSearchTextChanged("")
        }
        // Kept as State objects and not delegated, so the tab lambdas read the current value when
        // they compose.
        val users = viewModel.rankingItems.observeAsState(emptyList())
        val hashtags = viewModel.searchItems.observeAsState(emptyList())
        val searchState by viewModel.searchState.observeAsState()
        Spacer(Modifier.height(8.dp))
        SearchBar(
            searchText,
            viewModel::onSearchTextChanged,
            isSearchFocused == true,
            viewModel::onFocusChanged,
            searchState,
            modifier = Modifier.padding(top = 8.dp, bottom = 8.dp),
        )
        // Both list states are remembered outside the if, so they are kept while the pager branch
        // is shown. Scroll positions return when the results come back.
        val usersListState = rememberListState()
        val hashtagsListState = rememberListState()

        // The pager is shown only when the field is not focused (null counts as unfocused) and the
        // query is empty. Focusing the field or typing one character switches to the tabs.
        if (isSearchFocused != true && !(searchText.length > 0)) {
            categoryPagerContent(viewModel.featured.observeAsState().value ?: emptyList(), viewModel.pager)
        } else {
            TabRow(
                viewModel.tabIndex.observeAsState(0).value,
                { viewModel.tabIndex.value = it },
                "Users",
                "Hashtags",
                {
                    // Keyed on the list state, so the same lambda instance is passed to
                    // PagerPageEffect on every recomposition. It is rebuilt only if the state
                    // object changes.
                    val scrollToTop: suspend CoroutineScope.() -> Unit = remember(usersListState) {
                        { usersListState.scrollToItem(0) }
                    }
                    PagerPageEffect(it, scrollToTop)
                    UserList(users.value, usersListState) { userUiModel ->
                        UserCardContent(
                            { store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(userUiModel.uuid)))) },
                            userUiModel
                        )
                    }
                },
                {
                    val scrollToTop: suspend CoroutineScope.() -> Unit = remember(hashtagsListState) {
                        { hashtagsListState.scrollToItem(0) }
                    }
                    PagerPageEffect(it, scrollToTop)
                    HashtagList(hashtags.value, hashtagsListState)
                }
            )
        }
    }
}

@Composable
fun HashtagList(uiModels: List<HashtagUiModel>, state: LazyListState) {
    val store = LocalDispatcherLocal.current
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(vertical = 8.dp),
    ) {
        // Items are addressed by position with no key. A reordered list reuses slots by index.
        items(uiModels.size) { index ->
            val uiModel = uiModels[index]
            HashtagCard(uiModel) {
                // Navigation uses the tag string of the card that was tapped.
                store.dispatch(NavigateTo(Route.HashtagListing(uiModel.tag)))
            }
        }
    }
}
