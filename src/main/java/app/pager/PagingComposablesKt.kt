package app.pager

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.LoadState
import androidx.paging.Pager
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemsIndexed
import com.google.accompanist.pager.PagerDefaults
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.common.AppColors
import app.ui.common.EventChannels
import app.ui.common.PagedContent
import app.ui.common.ProcessingException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.explore.ui.ListItemUiModel
import app.profile.PreviewContext
import app.state2.EntityId
import app.state2.Locals
import app.ui.fetch.MessageButtons

@Composable
fun pagedListContent(
    lazyPagingItems: LazyPagingItems<ListItemUiModel<ModulePost>>,
    listState: LazyListState,
    context: PreviewContext,
    header: @Composable () -> Unit = {}
) {
    // The refresh indicator follows only the refresh load, not append or prepend.
    val isRefreshing = lazyPagingItems.loadState.refresh == LoadState.Loading
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    val onRefresh: () -> Unit = fold@{
        lazyPagingItems.refresh()
    }

    SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        val dispatcher = Locals.DispatcherLocal.current
        val lazyColumnContent: LazyListScope.() -> Unit = fold@{
            PagerLazyColumnContent(
                lazyPagingItems,
                swipeRefreshState,
                header,
                context,
                dispatcher
            )
        }

        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            content = lazyColumnContent
        )
    }
}

@Composable
fun <T : Any> pagedPagerContent(
    lazyPagingItems: LazyPagingItems<T>,
    pagerState: PagerState,
    rendering: @Composable (T) -> Unit
) {
    SwipeRefresh(
        state = rememberSwipeRefreshState(lazyPagingItems.loadState.refresh == LoadState.Loading),
        onRefresh = { lazyPagingItems.refresh() }
    ) {
        // With zero items, the pager is not composed, but pull-to-refresh still works.
        if (lazyPagingItems.itemCount > 0) {
            BoxWithConstraints {
                PagerScreenContent(pagerState, lazyPagingItems, rendering)
            }
        }
    }
}

@Composable
fun categoryPagerContent(
    categories: List<CategoryView>,
    pager: Pager<*, ListItemUiModel<ModulePost>>
) {
    val lazyPagingItems = pager.flow.collectAsLazyPagingItems()
    lazyPagingItems.PagedContent(AppColors.colorAccent) {
        val listState = rememberLazyListState()
        collectChannelEffect(EventChannels.loadEvents) {
            listState.scrollToItem(0)
        }
        val dispatcher = Locals.DispatcherLocal.current
        pagedListContent(
            lazyPagingItems,
            listState,
            PreviewContext.IndexContext(3),
            header = {
                CategoryListContent(categories, dispatcher)
            }
        )
    }
}

@Composable
fun pagerScreen(
    pager: Pager<*, EntityId>,
    paddingValues: PaddingValues,
    index: Int
) {
    val lazyPagingItems = pager.flow.collectAsLazyPagingItems()
    lazyPagingItems.PagedContent(Color.g_3) {
        val pagerState = rememberPagerState(index)
        collectChannelEffect(EventChannels.pageEvents) {
            pagerState.scrollToPage(0)
        }

        val pendingItemKey = remember { mutableStateOf<String?>(null) }
        // Keyed on the item count and the pending key, so a scroll that could not reach its target
        // re-runs once more pages load or a new key is set.
        LaunchedEffect(lazyPagingItems.itemCount, pendingItemKey.value) {
            scrollToPendingItem(lazyPagingItems, pagerState, pendingItemKey)
        }
        collectChannelEffect(EventChannels.deleteEvents) { event ->
            onItemDeleted(event, lazyPagingItems, pagerState, pendingItemKey)
        }
        pagedPagerContent(lazyPagingItems, pagerState) { entityId ->
            PagedPageContent(entityId, paddingValues)
        }
    }
}

@Composable
fun listenToCurrentPage(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page first and then only when it changes, so
        // onPageChanged is not called twice in a row with the same page.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                onPageChanged(page)
            }
    }
    DisposableEffect(pagerState) {
        onDispose { }
    }
}

@Composable
fun rememberPageFraction(
    state: PagerState,
    velocityLimit: Float
): FlingBehavior {
    val flingBehavior = PagerDefaults.flingBehavior(state)
    // Rebuilt whenever the state, the limit or the default fling changes, so it never wraps a
    // stale PagerState.
    return remember(state, velocityLimit, flingBehavior) {
        MagnifyingFlingBehavior(velocityLimit, flingBehavior)
    }
}

@Composable
fun <T : Any> pagedPage(
    pager: Pager<*, T>,
    index: Int,
    rendering: @Composable (T) -> Unit
) {
    val lazyPagingItems = pager.flow.collectAsLazyPagingItems()
    lazyPagingItems.PagedContent(AppColors.colorAccent) {
        val pagerState = rememberPagerState(index)
        pagedPagerContent(
            lazyPagingItems,
            pagerState,
            rendering
        )
    }
}

fun <T : Any> LazyListScope.addPagingItems(
    itemComposable: @Composable (T) -> Unit,
    showHeader: Boolean,
    lazyPagingItems: LazyPagingItems<T>,
    header: @Composable () -> Unit = {}
) {
    // The optional HeaderItem and the header slot come before the paged items, which shifts every
    // item index by one or two. Scrolling to item 0 lands on the header.
    if (showHeader) {
        item { HeaderItem() }
    }
    item { header() }
    // With placeholders, an item can be null while not yet loaded. Such slots render nothing.
    itemsIndexed(lazyPagingItems) { _, item ->
        if (item != null) {
            itemComposable(item)
        }
    }
    // Only the trailing load adds a footer: a spinner while loading, or a retry button on error.
    val appendState = lazyPagingItems.loadState.append
    when (appendState) {
        is LoadState.Loading -> {
            item { LoadingItem() }
        }
        is LoadState.Error -> {
            item {
                MessageButtons.wideActionButton(
                    (appendState.error as? ProcessingException)?.message
                        ?: "There seems to be an error, please tap to try again!",
                    AppColors.colorAccent
                ) {
                    lazyPagingItems.retry()
                }
            }
        }
        else -> {}
    }
}
