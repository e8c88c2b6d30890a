/*
 * Builds the profile screen's lazy list, and can be passed anywhere a LazyListScope content lambda
 * is expected. A header is always added. After loading ends it adds an optional featured item, a
 * tab header chosen by the tab count, and the selected tab's body. The values of isLoading,
 * selectedTabIndex, postsState and the measured header heights at the time of the call decide
 * which items are added.
 */
package app.profile

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.ui.profile.ProfileViewModel
import app.createModule.preview.PotentialAsset
import app.state2.ActionDispatcher
import app.explore.ui.ListItemUiModel
import app.navigation.Navigator
import app.pager.ModulePost
import app.pager.pagedListContent
import app.state2.Action
import app.state2.UiProfilePublic
import app.ui.common.Resource

class ProfileTabsContent(
    val density: Density,
    val feedState: ProfileState,
    val tabs: List<ProfileTab>,
    val navigator: Navigator,
    val userProfile: UiProfilePublic,
    val nftImages: Map<String, PotentialAsset>,
    val viewModel: ProfileViewModel,
    val isLoading: MutableState<Boolean>,
    val initialTab: Int,
    val backgroundColor: MutableState<Color>,
    val boxScope: BoxWithConstraintsScope,
    val bottomInset: Dp,
    val headerHeightPx: MutableState<Int>,
    val tabRowHeightPx: MutableState<Int>,
    val selectedTabIndex: State<Int>,
    val recentPostsUiModels: List<ListItemUiModel<ModulePost>>,
    val dispatcher: ActionDispatcher<Action, Action>,
    val uiModels: List<ListItemUiModel.SingleItemLeftToRightUiModel<ProfileNugget>>,
    val nftPagingItems: LazyPagingItems<ListItemUiModel.SingleItemLeftToRightUiModel<PublicNFTRepostMini>>?,
    val postsState: State<Resource<Unit>>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        val scope = lazyListScope
        scope.item(key = ProfileSection2.HEADER) {
            ProfileHeaderItem(
                navigator,
                userProfile,
                nftImages,
                viewModel,
                isLoading,
                feedState,
                initialTab,
                backgroundColor,
            )
        }

        // While loading, only the header is added.
        if (isLoading.value.not()) {

            // Status items fill the viewport left below the header: maxHeight 800dp, a 300px
            // header at density 2 (150dp) and a 50dp inset give 600dp.
            val statusHeight = boxScope.maxHeight - with(density) { headerHeightPx.value.toDp() } - bottomInset
            // Same sum with the tab row height. It is used only when there are no tabs.
            val noTabsHeight = boxScope.maxHeight - with(density) { tabRowHeightPx.value.toDp() } - bottomInset

            val profileNamings = feedState.featuredItems
            // The == true check makes a null list behave like an empty one, so neither adds the
            // featured item.
            if (profileNamings?.isNotEmpty() == true) {
                scope.item(key = ProfileSection2.FEATURED, content = ProfileComposables.fullNameContent)
            }

            // No tabs gives a full-height status item, one tab gives a count badge, and two or
            // more give the pager tab row.
            when (tabs.size) {
                0 -> {
                    // A null key falls back to the item's position.
                    scope.item(key = null) {
                        StatusItem2(noTabsHeight, feedState)
                    }
                }

                1 -> {
                    scope.item(key = ProfileSection2.LABEL) {
                        CountBadgeItem(tabs)
                    }
                }

                else -> {
                    scope.item(key = ProfileSection2.TABS) {
                        TabPagerItemLambda(
                            selectedTabIndex,
                            tabs,
                            viewModel
                        )
                    }
                }
            }

            // getOrNull returns null for an out-of-range index, so no body is added. With zero
            // tabs, every index is out of range.
            val tab = tabs.getOrNull(selectedTabIndex.value)

            tab?.let { selectedTab ->

                val recentPosts = recentPostsUiModels
                val actionDispatcher = dispatcher
                val nuggetUiModels = uiModels
                val state = feedState
                val profileViewModel = viewModel
                val nftItems = nftPagingItems
                val profile = userProfile
                val postsResource = postsState

                when (selectedTab) {
                    ProfileTab.Posts -> {
                        // One list item per recent post, each drawn by ItemsRenderer at its index.
                        scope.items(
                            recentPosts.size
                        ) { index ->
                            ItemsRenderer(recentPosts, actionDispatcher).content(this, index)
                        }
                    }

                    ProfileTab.Nuggets -> {

                        (postsResource.value).run {
                            // The user id is read from feedState's profile, not from userProfile.
                            val userId = state.profile.user.uuid
                            // Passed to the error item as its retry action.
                            val onRetry = ReloadPostsAction(profileViewModel)

                            val itemsContent = ProfileItemsList(nuggetUiModels, actionDispatcher, userId)

                            when (this) {
                                is Resource.Fetched -> {
                                    itemsContent.invoke(scope)
                                }

                                is Resource.Empty -> {
                                    scope.item(key = null) {
                                        StatusItem(statusHeight)
                                    }
                                }

                                is Resource.Error -> {
                                    scope.item(key = null) {
                                        // this@run is the posts resource itself, so the error item
                                        // gets the Error value.
                                        ErrorStatusItem(statusHeight, this@run, onRetry)
                                    }
                                }

                                is Resource.Loading -> {
                                    itemsContent.invoke(scope)
                                }

                                else -> {
                                    itemsContent.invoke(scope)
                                }
                            }
                        }

                    }

                    ProfileTab.NFTs -> {
                        // Unlike the nuggets tab, this tab reads the owner from userProfile.
                        val ownerUuid = profile.user.uuid
                        // When nftPagingItems is null, the NFTs tab adds no items.
                        nftItems?.let { items ->
                            // Only the first load with nothing shown yet counts as loading
                            val isInitialLoad = items.loadState.refresh == LoadState.Loading && items.itemCount == 0
                            // For example, a refresh while 20 items are already shown gives false,
                            // so those items are not treated as an initial load.
                            scope.pagedListContent(
                                {
                                    // Each renderer is given the owner's uuid.
                                    NftCollectionItemRenderer(ownerUuid)
                                },
                                isInitialLoad,
                                items
                            )
                        }
                    }
                }

            }

        }
    }
}
