/*
 * Compose screens that show Paging data: each entry point turns a Pager flow into LazyPagingItems,
 * wraps it in PagedContent, and shows either a LazyColumn of posts under a header or a
 * VerticalPager with one full page per item. Both layouts sit inside SwipeRefresh, whose indicator
 * follows the refresh load state and whose pull reloads the data. Channels from EventChannels
 * drive scroll-to-top and deletion. In pagerScreen, onItemDeleted writes a post id into the shared
 * pendingItemKey state and refreshes; a LaunchedEffect keyed on item count and that key then calls
 * scrollToPendingItem to move the pager to that post.
 */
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
import app.ui.fetch.wideActionButton
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalDensity
import com.google.accompanist.pager.VerticalPager
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import app.state2.NavigateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.draw.clip
import com.google.accompanist.swiperefresh.SwipeRefreshState
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.graphics.Shape
import app.state2.Action
import app.state2.ActionDispatcher
import app.ui.common.AppShapes

@Composable
fun pagedListContent(
    lazyPagingItems: LazyPagingItems<ListItemUiModel<ModulePost>>,
    listState: LazyListState,
    context: PreviewContext,
    header: @Composable () -> Unit = {}
) {
    // True only while the refresh load state is Loading, so the indicator shows for the first load
    // and full reloads, not while more items are appended.
    val isRefreshing = lazyPagingItems.loadState.refresh == LoadState.Loading
    // The remembered state is passed the current flag on each recomposition, so the indicator
    // tracks the load state.
    val swipeRefreshState = rememberSwipeRefreshState(isRefreshing)
    // A pull reloads all paged data, which sets the refresh state to Loading and so turns the
    // indicator back on.
    val onRefresh: () -> Unit = fold@{
        lazyPagingItems.refresh()
    }

    SwipeRefresh(state = swipeRefreshState, onRefresh = onRefresh, modifier = Modifier.fillMaxSize()) {
        // Read here because the LazyListScope lambda below is not composable and cannot read a
        // CompositionLocal.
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

        // The list state comes from the caller, so the caller can keep the scroll position and
        // scroll it, as categoryPagerContent does on load events.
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
        // With zero loaded items no pager is composed and the refresh area stays empty.
        if (lazyPagingItems.itemCount > 0) {
            // BoxWithConstraints supplies maxHeight, which PagerScreenContent turns into the fling
            // velocity limit.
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
    PagedContent(lazyPagingItems, AppColors.colorAccent) {
        val listState = rememberLazyListState()
        // Each event on loadEvents jumps the list back to its first row.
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
    PagedContent(lazyPagingItems, Color.White) {
        // index is the first page shown; rememberPagerState uses it only when the state is first
        // created.
        val pagerState = rememberPagerState(index)
        // Each event on pageEvents jumps the pager to the first page.
        collectChannelEffect(EventChannels.pageEvents) {
            pagerState.scrollToPage(0)
        }

        // Holds the uuid of a post to show once data is reloaded; null means nothing is pending.
        val pendingItemKey = remember { mutableStateOf<String?>(null) }
        // Restarts when the item count changes or a new key is set, so the scroll is tried again
        // as reloaded pages arrive.
        LaunchedEffect(lazyPagingItems.itemCount, pendingItemKey.value) {
            scrollToPendingItem(lazyPagingItems, pagerState, pendingItemKey)
        }
        // Each delete event carries the deleted post's id.
        collectChannelEffect(EventChannels.deleteEvents) { event ->
            onItemDeleted(event, lazyPagingItems, pagerState, pendingItemKey)
        }
        pagedPagerContent(lazyPagingItems, pagerState) { entityId ->
            PagerItemContent(paddingValues)(entityId)
        }
    }
}

@Composable
fun listenToCurrentPage(
    pagerState: PagerState,
    onPageChanged: (Int) -> Unit
) {
    // snapshotFlow emits the starting page and then each distinct new one. Keying on pagerState
    // restarts collection if another state is passed in.
    LaunchedEffect(pagerState) {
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
    // The pager's default fling is wrapped, not replaced.
    val flingBehavior = PagerDefaults.flingBehavior(state)
    // A new wrapper is built only when the state, the limit or the default fling behavior change.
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
    PagedContent(lazyPagingItems, AppColors.colorAccent) {
        // Same page setup as pagerScreen, but without delete or scroll events.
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
    // PagerLazyColumnContent passes isRefreshing here, so this row appears only during a refresh.
    if (showHeader) {
        item { HeaderItem() }
    }
    // The header slot is always added, even when it is the empty default, so it keeps its place
    // before the items.
    item { header() }
    // Reading lazyPagingItems[index] can start loading the next page. Placeholders come back as
    // null and draw nothing.
    items(lazyPagingItems.itemCount) { index ->
        val item = lazyPagingItems[index]
        if (item != null) {
            itemComposable(item)
        }
    }
    // The append state picks the footer: a loading row, a retry button after an error, or nothing
    // when idle or at the end.
    val appendState = lazyPagingItems.loadState.append
    when (appendState) {
        is LoadState.Loading -> {
            item { LoadingItem() }
        }
        is LoadState.Error -> {
            item {
                wideActionButton(
                    (appendState.error as? ProcessingException)?.message
                        ?: "There seems to be an error, please tap to try again!",
                    AppColors.colorAccent
                ) {
                    // retry re-runs only the loads that failed.
                    lazyPagingItems.retry()
                }
            }
        }
        else -> {}
    }
}

@Composable
private fun LazyItemScope.HeaderItem() = with(ComposableSingletonsLambda3Content.Instance) { invoke() }

@Composable
private fun LazyItemScope.LoadingItem() = with(ComposableSingletonsLambda4Content.Instance) { invoke() }

/**
 * The paged gallery rows after the header; a tap on a post opens it in the given context.
 */
fun LazyListScope.PagerLazyColumnContent(
    lazyPagingItems: LazyPagingItems<ListItemUiModel<ModulePost>>,
    swipeRefreshState: SwipeRefreshState,
    header: @Composable () -> Unit,
    context: PreviewContext,
    dispatcher: ActionDispatcher<Action, Action>
) {
    // The refresh flag of the swipe state decides whether HeaderItem is shown.
    addPagingItems(
        { item: ListItemUiModel<ModulePost> -> GalleryContent.showGallery(item, AppShapes.itemShape, context, dispatcher) },
        swipeRefreshState.isRefreshing,
        lazyPagingItems,
        header
    )
}

/**
 * The category chips above the discover grid; a tap opens the category's screen.
 */
@Composable
fun CategoryListContent(categories: List<CategoryView>, dispatcher: ActionDispatcher<Action, Action>) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(categories.size) { index ->
            val category = categories[index]
            Box(
                Modifier
                    .clip(AppShapes.rounded)
                    .background(category.color)
                    .clickable { dispatcher.dispatch(NavigateTo(category.screen)) }
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(category.label, color = Color.White)
            }
        }
    }
}

/**
 * One full page per loaded item, paged vertically; only the settled page is told it is active.
 */
@Composable
fun <T : Any> BoxWithConstraintsScope.PagerScreenContent(
    pagerState: PagerState,
    lazyPagingItems: LazyPagingItems<T>,
    rendering: @Composable (T) -> Unit
) {
    // The limit is the box height in pixels; for example, 800.dp at density 2.5 gives 2000f.
    val flingBehavior = rememberPageFraction(pagerState, with(LocalDensity.current) { maxHeight.toPx() })
    VerticalPager(count = lazyPagingItems.itemCount, state = pagerState, flingBehavior = flingBehavior) { page ->
        // Reading the item by index makes the paging list load the next page when the end nears.
        val item = lazyPagingItems[page]
        if (item != null) {
            // The pager also composes neighbouring pages, and those get false here.
            CompositionLocalProvider(Locals.DefaultFalseLocal provides (pagerState.currentPage == page)) {
                rendering(item)
            }
        }
    }
}

/**
 * Scrolls to the item whose id waits in pendingItemKey once it is loaded; until then the id stays
 * pending.
 */
suspend fun scrollToPendingItem(
    lazyPagingItems: LazyPagingItems<EntityId>,
    pagerState: PagerState,
    pendingItemKey: MutableState<String?>
) {
    // With no pending key there is nothing to do.
    val key = pendingItemKey.value ?: return
    // The key is taken out of the state before the job runs; the job gets it as an argument along
    // with the state itself.
    pendingItemKey.value = null
    HomePagerScrollJob(lazyPagingItems, pagerState, pendingItemKey).run(key)
}

/**
 * A deleted post leaves the pager: the list reloads and the pager goes on to the post after it (or
 * before it, for the last one).
 */
suspend fun onItemDeleted(
    deletedId: String,
    lazyPagingItems: LazyPagingItems<EntityId>,
    pagerState: PagerState,
    pendingItemKey: MutableState<String?>
) {
    // The snapshot holds the loaded items, with null for placeholders, so ids are read with a safe
    // call.
    val snapshot = lazyPagingItems.itemSnapshotList
    val index = snapshot.indexOfFirst { it?.uuid == deletedId }
    // If the id is not among the loaded items, nothing is pending and no reload happens.
    if (index == -1) return
    // Deleting index 4 of 10 leaves the uuid at index 5 pending; deleting index 9, the last, picks
    // index 8; deleting the only item leaves null.
    pendingItemKey.value = (snapshot.getOrNull(index + 1) ?: snapshot.getOrNull(index - 1))?.uuid
    // The reload changes the item count, which restarts the LaunchedEffect in pagerScreen so it
    // can scroll to the pending post.
    lazyPagingItems.refresh()
}
