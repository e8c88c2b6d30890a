/*
 * Renders a pull-to-refresh screen with two tabs of NFT editions, one listed and one held, each
 * fed by its own paging flow from the view model. The screen observes the header, the selected tab
 * index and both paging sources. Tab clicks call selectTab, and the observed index decides which
 * list is drawn. Listed items pass through EditionListItem, which drops rows missing a price or
 * currency before building an EditionCard, while held items become HeldNftItemRow. Both row kinds
 * show an avatar, an edition label and a follow button for the owner.
 */
package app.belvelio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.avatar.Avatar
import app.avatar.AvatarData
import app.ui.common.AppColors
import app.ui.common.AppTextStyles
import app.ui.common.BackgroundStyle
import app.ui.common.EthText
import app.ui.common.HorizontalSpacer
import app.ui.common.PagedContent
import app.domain.Currency2 as Currency
import app.follow.style.PrimaryButtonStyle
import app.follow.style.followButton
import app.lanrolio.Price
import app.lanrolio.LanroLio
import app.ui.common.FontSize
import app.ui.listedNfts.ListedEditionUiModel
import app.ui.toolbar.BackButton
import app.ui.toolbar.TopBarLayout
import com.welnenia.apiClient.models.HeldNftItem
import com.welnenia.ui.nftEditionsListing.NftEditionsListingViewModel
import app.state2.VerificationLevel
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

@Composable
fun NftEditionsListingScreen(
    model: NftEditionsListingViewModel = viewModel()
){
    val header by model.headerState.observeAsState()
    // The initial value of 0 means the Listed tab is selected until pageIndex emits.
    val selectedTabIndex by model.pageIndex.observeAsState(0)

    val listed = model.listedNfts.flow.collectAsLazyPagingItems()
    val held = model.heldNfts.flow.collectAsLazyPagingItems()

    // Both list states are remembered at screen level, so each tab keeps its own scroll position
    // while its LazyColumn is out of composition.
    val listedListState = rememberLazyListState()
    val heldListState = rememberLazyListState()

    // The spinner shows while either source is refreshing. For example, if listed has finished but
    // held is still loading, isRefreshing stays true.
    val isRefreshing = listed.loadState.refresh is LoadState.Loading ||
        held.loadState.refresh is LoadState.Loading

    // A pull refreshes both paging sources, whichever tab is visible.
    SwipeRefresh(
        state = rememberSwipeRefreshState(isRefreshing),
        onRefresh = {
            listed.refresh()
            held.refresh()
        }
    ) {
        Column(
            Modifier
                .fillMaxSize()
                .background(Color.White)
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // The third slot draws the title only once header has a value and stays empty before
            // that.
            TopBarLayout(
                { BackButton() },
                { },
                { header?.let { NftEditionsHeaderTitle(it) } }
            )
            Column(Modifier.fillMaxSize()) {
                TabRow(
                    selectedTabIndex = selectedTabIndex,
                    backgroundColor = Color.Transparent
                ) {
                    Tab(
                        selected = selectedTabIndex == 0,
                        onClick = { model.selectTab(0) },
                        text = { Text("Listed") }
                    )
                    Tab(
                        selected = selectedTabIndex == 1,
                        onClick = { model.selectTab(1) },
                        text = { Text("Held") }
                    )
                }
                // Any index other than 0 or 1 leaves only the tab row on screen.
                when (selectedTabIndex) {
                    0 -> {
                        PagedContent(listed, AppColors.colorAccent) {
                            LazyColumn(state = listedListState) {
                                items(listed.itemCount) { index ->
                                    val item = listed[index]
                                    // Reading listed[index] lets the paging library know which
                                    // positions are being shown. A null entry is a placeholder
                                    // that is not loaded yet and gets no row.
                                    if (item != null) {
                                        EditionListItem(item) { model.onListedEditionClick(item) }
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        PagedContent(held, AppColors.colorAccent) {
                            LazyColumn(state = heldListState) {
                                items(held.itemCount) { index ->
                                    val item = held[index]
                                    // Held items follow the same rule: null placeholders are
                                    // skipped rather than drawn.
                                    if (item != null) {
                                        HeldNftItemRow(onClick = { model.onHeldItemClick(item) }, item = item)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}

@Composable
fun HeldNftItemRow(onClick: () -> Unit, item: HeldNftItem) {
    // With no owner the handle becomes empty. Any verification string other than the two matched
    // below gives a null badge, so no badge is passed to the follow button.
    val handle = item.owner?.handle ?: ""
    // The owner's verification level arrives as a raw string
    val level = when (item.owner?.verificationLevel) {
        "checkmark" -> VerificationLevel.Checkmark
        "shield" -> VerificationLevel.Shield
        else -> null
    }

    // The whole row, including padding, is the click target.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            AvatarData(item.owner?.avatar?.thumbUrl, 56.dp)
        )
        HorizontalSpacer()
        Column {
            Text(
                text = "Edition ${item.nftEdition}",
                style = AppTextStyles.smallAccentWide,
                fontSize = 21.sp
            )
            // The follow button sits under the edition label and uses the owner's handle and
            // badge.
            followButton(
                handle = handle,
                badge = level,
                color = AppColors.colorAccent,
                style = PrimaryButtonStyle
            )
        }
    }
}


/**
 * Adapts a listed-edition model into an EditionCard, filling defaults for optional fields.
 */
@Composable
fun EditionListItem(item: ListedEditionUiModel, onClick: () -> Unit) {
    // A row without a price or a currency returns before drawing anything, so that list slot
    // renders empty.
    val price = item.price ?: return
    val currency = item.currency ?: return

    // A null lock flag counts as unlocked.
    val isLocked = item.isLocked ?: false
    val ownerHandle = item.ownerHandle.orEmpty()
    val ownerLevel = item.ownerLevel
    // A null edition becomes an empty string, so the card always receives a non-null value here.
    val nftEdition = item.nftEdition.orEmpty()
    val avatarUrl = item.avatarUrl

    EditionCard(
        onClick = onClick,
        price = price,
        currency = currency,
        isLocked = isLocked,
        ownerHandle = ownerHandle,
        ownerLevel = ownerLevel,
        nftEdition = nftEdition,
        avatarUrl = avatarUrl,
    )
}

/**
 * Draws one listing row: an avatar, a price line with an optional edition suffix, and the owner's
 * follow button.
 */
@Composable
fun EditionCard(
    onClick: () -> Unit,
    price: Long,
    currency: Currency,
    isLocked: Boolean,
    ownerHandle: String,
    ownerLevel: VerificationLevel?,
    nftEdition: String?,
    avatarUrl: String?,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Avatar(
            AvatarData(avatarUrl, 56.dp)
        )
        HorizontalSpacer()

        Column {
            Row {
                // The size and weight are shared by the price and the edition suffix so that both
                // parts of the line match. The suffix takes the size through sizeSp.
                val textSize = FontSize.m
                val fontWeight = FontWeight.Bold
                // The price, currency and lock flag go through Price.fromAmountHidden, and
                // LanroLio.toPriceLabel turns the result into the displayed label.
                EthText(
                    LanroLio.toPriceLabel(Price.fromAmountHidden(price, currency, isLocked)),
                    fontWeight,
                    textSize,
                    BackgroundStyle.Gradient
                )
                // The middle-dot suffix is added only when an edition value is present.
                if (nftEdition != null) {
                    Text(
                        text = " \u00b7 Edition $nftEdition",
                        color = AppColors.colorAccent,
                        fontSize = textSize.sizeSp,
                        fontWeight = fontWeight
                    )
                }
            }
            // The follow button appears under the price line for the owner handle, even when that
            // handle is empty.
            followButton(
                handle = ownerHandle,
                badge = ownerLevel,
                color = AppColors.colorAccent,
                style = PrimaryButtonStyle
            )
        }
    }
}
