/*
 * Fills the folder details lazy list with a header, a tab row and a placeholder row, followed by
 * content for the selected tab. Tab 0 shows one of three things: a retry button on error, the
 * folder's items as clickable thumbnails, or a loading row. Tab 1 hands the paged transactions to
 * addHeaderPagingItems. Any other tab index adds nothing after the placeholder. Tab changes go
 * back through the view model's updateSelectedTabIndex, and this content is built from whatever
 * selectedTab holds at the moment of invocation.
 */
package app.folderdetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.ui.draw.clip
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.welnenia.apiClient.models.FolderTransaction
import com.welnenia.ui.folderDetails.FolderDetailsViewModel
import app.ui.common.AppShapes
import app.ui.common.Resource
import app.ui.fetch.actionButton
import app.explore.ui.ListItemUiModel
import app.state2.Action
import app.state2.NavigateTo
import app.state2.ActionDispatcher
import app.navigation.routes.Route.CynoLor
import app.profile.NftCreationGalleryItem
import app.profile.ItemThumbnail as itemThumbnail
import app.pager.ItemSizeMode
import app.pager.addHeaderPagingItems
import app.pager.GalleryContent.showItemContainer
import androidx.compose.ui.unit.dp

internal class FolderDetailsLazyColumnContent(
    private val loadState: Resource<Unit>,
    private val items: List<ListItemUiModel.SingleItemLeftToRightUiModel<NftCreationGalleryItem>>?,
    private val transactions: LazyPagingItems<FolderTransaction>,
    private val header: FolderDetailsUiModel,
    private val viewModel: FolderDetailsViewModel,
    private val selectedTab: State<Int>,
    private val onEvent: ActionDispatcher<Action, Action>
) : Function1<LazyListScope, Unit> {

    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.item {
            renderItem(header)
        }

        lazyListScope.item {
            renderTabs(
                selectedTab.value,
                viewModel::updateSelectedTabIndex
            )
        }

        lazyListScope.item {
            PlaceholderItem()
        }

        if (selectedTab.value == 0) {
            // An error is checked before the items, so a failed fetch shows the retry button with
            // the error message even if an earlier list of items is still held.
            if (loadState is Resource.Error) {
                lazyListScope.item {
                    actionButton(
                        loadState.message,
                        onClick = viewModel::retryFetchingPosts
                    )
                }
            } else if (this.items != null) {
                val list = this.items
                // A null key gives the lazy list its default keys, which are based on position, so
                // a reordered list reuses slots by index.
                lazyListScope.items(list.size, null) { index ->
                    val item = list[index]
                    showItemContainer(
                        item,
                        ItemSizeMode.WRAP_CONTENT,
                        16.dp,
                    ) { nftCreationItem, modifier ->
                        Box(
                            modifier
                                .clip(AppShapes.card)
                                .clickable {
                                    // Tapping a thumbnail dispatches a navigation to CynoLor with
                                    // the item's post id and a null second argument.
                                    onEvent.dispatch(
                                        NavigateTo(
                                            CynoLor(
                                                nftCreationItem.postId,
                                                null
                                            )
                                        )
                                    )
                                }
                        ) {
                            itemThumbnail(nftCreationItem)
                        }
                    }
                }
            } else if (loadState is Resource.Empty) {
                lazyListScope.item {
                    LoadingItem()
                }
            }
        } else if (selectedTab.value == 1) {
            // The empty flag is true only after the refresh has finished and produced zero rows. A
            // refresh that is still running or has failed is therefore never reported as empty.
            addHeaderPagingItems(
                lazyListScope,
                { FolderTransactionRow(it) },
                transactions.loadState.refresh is LoadState.NotLoading && transactions.itemCount == 0,
                transactions
            )
        }

    }
}
