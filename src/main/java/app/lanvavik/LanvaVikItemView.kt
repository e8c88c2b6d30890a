/*
 * Shows posts in a vertical pager, drawing from whichever source the view model has ready.
 * LanvaVikItemView checks the model's properties in a fixed order: uiSources, then currentIndex
 * with initialIndex and feedItems, then discoverPager with initialIndex; if none matches, nothing
 * is drawn. The feed-item branch wraps the list in PreviewDataImpl and passes it to
 * LanvaVikContent. LanvaVikContent observes the LiveData, pages through the posts, and marks only
 * the current page as active through Locals.DefaultFalseLocal. If the list is empty or a page has
 * no post, it dispatches ClearPathAction instead of drawing.
 */
package app.lanvavik

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import app.feed2.PostConfig
import app.feed2.renderPost
import app.feed2.renderPostWidget
import app.pager.listenToCurrentPage
import app.pager.pagedPage
import app.pager.rememberPageFraction
import app.state2.ClearPathAction
import app.state2.EntityId
import app.state2.Locals
import app.ui.common.Resource
import app.ui.fetch.contentForState as AsyncContent
import com.welnenia.ui.lanvaVikItem.LanvaVikItemViewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.VerticalPager
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun <T> LanvaVikContent(
    liveData: LiveData<out PreviewData<T>>,
    initial: PreviewData<T>,
    itemRendering: @Composable (T, Int) -> Unit
) {
    // Seeding with initial gives the first frame data before the LiveData emits anything.
    val previewData by liveData.observeAsState(initial = initial)

    // An empty list never reaches the pager: LaunchedEffect(Unit) dispatches ClearPathAction once
    // while this branch stays composed, and the return skips building a zero-page pager.
    if (previewData.posts.isEmpty()) {
        val dispatch = Locals.DispatcherLocal.current
        LaunchedEffect(Unit) {
            dispatch.dispatch(ClearPathAction)
        }
        return
    }

    BoxWithConstraints {
        // This starts as null, so no page counts as active until listenToCurrentPage reports one.
        val currentPage = remember { mutableStateOf<Int?>(null) }
        // rememberPagerState uses initialPage only on first composition, so a later
        // startingPosition does not move the pager.
        val pagerState = rememberPagerState(initialPage = previewData.startingPosition)
        listenToCurrentPage(pagerState) {
            currentPage.value = it
        }

        // The fling behaviour is built from the pager state and this box's height in pixels.
        val pageFraction = rememberPageFraction(
            pagerState,
            with(LocalDensity.current) { maxHeight.toPx() }
        )
        VerticalPager(
            count = previewData.posts.size,
            state = pagerState,
            flingBehavior = pageFraction
        ) { page ->
            val isActive = currentPage.value == page
            // Only the page matching the reported current page sees true. For example, with
            // currentPage 2, page 2 is active while pages 1 and 3 get false.
            CompositionLocalProvider(Locals.DefaultFalseLocal provides isActive) {
                // getOrNull returns null rather than throwing for an index past the end of posts.
                val post = previewData.posts.getOrNull(page)
                if (post == null) {
                    val dispatch = Locals.DispatcherLocal.current
                    LaunchedEffect(Unit) {
                        dispatch.dispatch(ClearPathAction)
                    }
                } else {
                    itemRendering(post, page)
                }
            }
        }
    }
}

@Composable
fun LanvaVikItemView(
    padding: PaddingValues,
    model: LanvaVikItemViewModel = viewModel()
) {
    val paddingValues = padding
    model.apply {
        // The first matching branch wins, so uiSources takes priority even when feed items or a
        // pager are also set.
        when {
            uiSources != null -> {
                CompositionLocalProvider(Locals.DefaultFalseLocal provides true) {
                    // Retry sets postSource back to this postId; if postSource is null, the safe
                    // call does nothing.
                    NotificationPostCallContent(uiSources!!, retry = {
                        postSource?.value = EntityId.PostId(postId)
                    }, paddingValues = paddingValues)
                }
            }

            currentIndex != null && initialIndex != null && feedItems != null -> {
                // Keying on initialIndex and feedItems rebuilds the wrapper only when one of them
                // changes, which keeps the same initial across recompositions.
                val initial = remember(initialIndex, feedItems) {
                    PreviewDataImpl(feedItems!!, initialIndex!!)
                }
                LanvaVikContent(
                    liveData = currentIndex!!,
                    initial = initial
                ) { postWidgetData, index ->
                    renderPostWidget(postWidgetData, paddingValues)
                }
            }

            discoverPager != null && initialIndex != null -> {
                // Items that are not PostId get a plain black full-size box.
                pagedPage(discoverPager!!, initialIndex!!) { item ->
                    when (item) {
                        is EntityId.PostId -> {
                            renderPost(item, paddingValues, PostConfig(isActive = true))
                        }
                        else -> {
                            Box(Modifier.fillMaxSize().background(Color.Black))
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun NotificationPostCallContent(
    notificationPostCallState: PreviewUiSources,
    retry: () -> Unit,
    paddingValues: PaddingValues
) {
    // resource starts as Resource.Empty and feedItem starts as null until each LiveData emits.
    val resource by notificationPostCallState.result.observeAsState(Resource.Empty)
    val feedItem by notificationPostCallState.baseFeedItem.observeAsState()

    AsyncContent(resource, feedItem, retry, Color.Black) {
        renderPostWidget(it, paddingValues)
    }
}
