/*
 * Collects the view model's pager into lazy paging items and shows them in PagedContent with the
 * accent color, under a top bar titled with the tag.
 */
package app.discover

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.collectAsLazyPagingItems
import app.pager.pagedListContent
import app.profile.PreviewContext
import app.ui.common.AppColors
import app.ui.common.PagedContent
import app.ui.toolbar.TopBar
import app.ui.toolbar.ToolbarTitle
import androidx.compose.foundation.layout.Box
import com.welnenia.ui.hashtags.listing.HashtagListingViewModel

/**
 * The posts of one tag, in the paged gallery grid under a bar with the back button and the tag. The
 * magic NFT keyword listing shows its keyword as the title, without the hash sign.
 */
@Composable
fun HashtagListingScreen(padding: PaddingValues, model: HashtagListingViewModel = viewModel()) {
    // The items are collected during composition, so the list fills in as pages arrive.
    val lazyPagingItems = model.pager.flow.collectAsLazyPagingItems()
    // For example, the hashtag "art" shows as "#art", while the magic keyword is shown as it is.
    val title = if (model.isMagicNftKeyword) model.hashtag else "#${model.hashtag}"
    Column(
        Modifier
            .fillMaxSize()
            .background(Color.Black)
            .padding(padding)
    ) {
        // The start and end slots are shared fixed lambdas; only the middle title depends on the
        // tag.
        TopBar(
            start = ComposableSingletons.lambda0,
            end = ComposableSingletons.lambda1,
            middle = { Box { ToolbarTitle(title) } }
        )
        PagedContent(lazyPagingItems, AppColors.colorAccent) {
            // The preview context gets the bare tag, without the hash sign.
            pagedListContent(lazyPagingItems, rememberLazyListState(), PreviewContext.TextContext(model.hashtag))
        }
    }
}
