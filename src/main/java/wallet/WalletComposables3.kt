/*
 * Renders the wallet screen: two balance cards, a tabbed list of collected and created gallery
 * items, and a bottom-sheet drawer whose content depends on the last action taken. WalletScreen
 * observes the view model's LiveData and paging flow and keeps two pieces of local state,
 * isDrawerOpen and drawerType. Item and button callbacks set drawerType and then open the sheet,
 * and DrawerContent picks one of four drawers from that value. Pull-to-refresh reloads both the
 * view model data and the paged collection. The selected sub-tab lives in viewModel.tabIndex, so
 * the tab bar and SubTabContent stay in step through that one LiveData.
 */
package wallet

import android.content.Intent
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.login.ActionButton as PrimaryButton
import com.welnenia.R
import com.welnenia.apiClient.models.MultiCurrencyAmount
import com.welnenia.ui.wallet.WalletViewModel
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.derivedWindowInsetsTypeOf
import com.google.accompanist.insets.rememberInsetsPaddingValues
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.ui.common.AppColors
import app.ui.common.AppShapes
import app.ui.common.AppTypography as AppTextStyles
import app.navigation.routes.Route
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.alertDialog as Drawer
import app.ui.common.DrawerButtonConfig
import app.ui.common.dialogTitle as DrawerHeader
import app.ui.common.FillSpacer
import app.ui.common.HorizontalSpacer
import app.ui.common.SectionSpacer as MediumVerticalSpacer
import app.ui.common.PagedContent as PagingContent
import app.ui.common.Resource
import app.ui.common.SpacerSmall as SmallVerticalSpacer
import app.ui.common.TabRow as TabBar
import app.ui.common.LabelSpacer as TinyVerticalSpacer
import app.ui.common.VerticalSpacer
import app.domain.Currency2 as Currency
import widgets.AppDivider
import drawer.LocalDrawer
import format.CurrencyFormatter
import app.util.openUri
import app.state2.EntityId.PostId
import app.state2.UiNft
import app.ui.fetch.actionButton as ErrorMessage
import app.ui.fetch.loadingIndicator as LoadingIndicator
import app.ui.toolbar.TopBarIcon
import app.ui.toolbar.TopBarLayout

/**
 * Balance card meant for a Row: weight(1f) makes sibling cards share the row width equally, and
 * the card is clickable only when onClick is non-null.
 */
@Composable
fun RowScope.BalanceInCurrency(
    @DrawableRes iconRes: Int,
    backgroundColor: Color,
    amount: String?,
    label: String,
    onClick: (() -> Unit)?,
) {
    // Modifier order matters here: clip comes before background so the fill is rounded, and
    // clickable sits before padding so the touch area and ripple cover the whole card, padding
    // included.
    Column(
        modifier = Modifier
            .weight(1f)
            .fillMaxHeight()
            .clip(AppShapes.large)
            .background(backgroundColor)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(16.dp)
    ) {
        Row {
            Image(painterResource(iconRes), null, Modifier.size(24.dp))
            FillSpacer()
            // The arrow hints that the card can be tapped
            if (onClick != null) {
                Image(painterResource(R.drawable.ic_curved_arrow_white), null, Modifier.size(24.dp))
            }
        }
        FillSpacer()
        // A null amount shows as an empty string, which is what WalletBalances passes while the
        // balance is still null.
        Text(text = amount ?: "", style = AppTextStyles.title)
        Text(text = label, style = AppTextStyles.caption)
    }
}

/**
 * Lays out the USD and ETH cards with spacers on both outer edges and between them; only the USD
 * card gets a click handler, so only it shows the arrow.
 */
@Composable
fun WalletBalances(balance: MultiCurrencyAmount?, onPayoutInUsdRequested: () -> Unit) {
    Row {
        HorizontalSpacer()
        BalanceInCurrency(
            R.drawable.ic_dollar_circle_white,
            AppColors.usdBalance,
            balance?.let { CurrencyFormatter.formatUsd(it.usd) },
            "US Dollars", onClick = onPayoutInUsdRequested
        )
        HorizontalSpacer()
        BalanceInCurrency(
            R.drawable.ic_eth_white,
            AppColors.ethBalance,
            balance?.let {
                // The raw eth amount is divided by Currency.ETH.delimiter before formatting;
                // converting to Double first keeps the fraction that an integer division would
                // drop, so 2500 with a delimiter of 1000 gives 2.5 rather than 2.
                val eth = it.eth.toDouble() / Currency.ETH.delimiter
                CurrencyFormatter.ethWalletBalanceFormat.format(eth)
            },
            "Ethereum",
            onClick = null
        )
        HorizontalSpacer()
    }
}

/**
 * Shows the editions of one post inside a bordered box, choosing between an error message with
 * retry, the list, or a loading indicator.
 */
@Composable
fun EditionsContent(
    selectedEdition: UiNft?,
    onSelected: (UiNft) -> Unit,
    postId: PostId,
    viewModel: WalletViewModel,
    maxHeight: Dp
) {
    // Remembered per postId and viewModel, so a new post gets a fresh LiveData and therefore a
    // fresh load-state stream; the same instance is reused for retries.
    val postIdLive = remember(postId, viewModel) { MutableLiveData(postId) }
    val editionsState = remember(postIdLive, viewModel) { viewModel.editionsLoadState(postIdLive) }
        .observeAsState().value
    // Maps the view model's post-to-editions map down to this post's entry, which stays null until
    // the map holds that post and keeps the loading indicator on screen meanwhile.
    val editions = remember(postId, viewModel) {
        viewModel.ownedEditionsByPost.asLiveData().map { it[postId] }
    }.observeAsState().value
    // The box takes a third of the height passed in from DrawerContent's constraints; for example,
    // 900 dp available gives a 300 dp list area.
    Box(
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
            .height(maxHeight / 3)
            .fillMaxWidth()
            .border(1.dp, AppColors.border, AppShapes.large)
            .clip(AppShapes.large)
            .background(AppColors.surface)
    ) {
        // The error branch is checked first, so an error hides the list even when editions for the
        // post are already present.
        if (editionsState is Resource.Error) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // Re-posting the same id triggers a new load
                ErrorMessage(editionsState.message, onClick = { postIdLive.value = postId })
            }
        } else if (editions != null) {
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(vertical = 16.dp)) {
                // Every row receives the current selection so it can render itself as selected,
                // and onSelected reports taps back to the picker's state.
                items(editions.size) { index ->
                    EditionItem(editions[index], selectedEdition, onSelected)
                }
            }
        } else {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                LoadingIndicator()
            }
        }
    }
}

/**
 * Drawer for choosing one edition and opening its blockchain link; the selection is remembered per
 * postId, so opening the picker for another post starts with nothing selected.
 */
@Composable
fun ColumnScope.EditionsPickerDrawer(
    onDismissDrawerRequested: () -> Unit,
    postId: PostId,
    viewModel: WalletViewModel,
    maxHeight: Dp
) {
    val context = LocalContext.current
    var selectedEdition by remember(postId) { mutableStateOf<UiNft?>(null) }
    val onSelected: (UiNft) -> Unit = { selectedEdition = it }
    Drawer(
        "Blockchain link",
        buildAnnotatedString { append("Pick the edition you want to see the blockchain link of.") },
        onDismissDrawerRequested,
        confirm = DrawerButtonConfig("Choose") {
            // Each step is null-safe: with no edition selected or no blockchain URL, pressing
            // Choose does nothing.
            selectedEdition?.blockchainUrl?.asString?.toUri()?.let { openUri(it, context) }
        },
        loading = false,
        content = { EditionsContent(selectedEdition, onSelected, postId, viewModel, maxHeight) },
        header = null,
        secondary = null,
    )
    VerticalSpacer()
}

/**
 * Hosts the Collection/Creations sub-tabs and fills the remaining column height through
 * weight(1f).
 */
@Composable
fun ColumnScope.OwnedCreatedTabs(
    viewModel: WalletViewModel,
    availableOwnedSubTabItemItems: List<GalleryFilter>,
    ownedCollectedItems: LazyPagingItems<GalleryItem.CollectedItem>,
    collectedListState: LazyListState,
    createdListState: LazyListState,
    ownedCreatedItems: List<GalleryItem.CreatedItem>,
    onTransferClicked: (GalleryItem) -> Unit,
    onBlockchainClicked: (GalleryItem) -> Unit,
    onResellClicked: (GalleryItem) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
        // Falls back to tab 0 until tabIndex emits a value.
        val subTabSelectedItem by viewModel.tabIndex.observeAsState(0)
        // The tab bar and its divider appear only when more than one filter is available; with a
        // single filter its content is shown directly.
        if (availableOwnedSubTabItemItems.size > 1) {
            SmallVerticalSpacer()
            // Tab labels come from the filter list in order, every tab index is paired with false,
            // and a tap writes the index back to viewModel.tabIndex, which recomposes this
            // function with the new selection.
            TabBar(
                subTabSelectedItem,
                availableOwnedSubTabItemItems.map {
                    when (it) {
                        GalleryFilter.Collection -> "Collection"
                        GalleryFilter.Creations -> "Creations"
                    }
                },
                availableOwnedSubTabItemItems.mapIndexed { index, _ -> index to false }.toMap(),
                { viewModel.tabIndex.value = it },
            )
            SmallVerticalSpacer()
            AppDivider(AppColors.border)
        }
        // The two list states are passed in from WalletContent, so each tab keeps its own scroll
        // position when switching between them.
        SubTabContent(
            availableOwnedSubTabItemItems, subTabSelectedItem,
            collected = {
                PagingContent(ownedCollectedItems, AppColors.colorAccent) {
                    LazyColumn(
                        Modifier.fillMaxSize(),
                        collectedListState,
                        PaddingValues(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Indexing LazyPagingItems by position lets the paging library load
                        // further pages as rows are reached; a null entry is a slot that isn't
                        // loaded yet and is skipped.
                        items(ownedCollectedItems.itemCount) { index ->
                            val item = ownedCollectedItems[index]
                            if (item != null) {
                                WalletItemCard(
                                    item = item,
                                    onTransferClicked = onTransferClicked,
                                    onBlockchainClicked = onBlockchainClicked,
                                    onResellClicked = onResellClicked,
                                )
                            }
                        }
                    }
                }
            },
            created = {
                LazyColumn(
                    Modifier.fillMaxSize(),
                    createdListState,
                    PaddingValues(horizontal = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Created items are a plain in-memory list, so no paging wrapper is needed.
                    items(ownedCreatedItems) { item ->
                        WalletItemCard(
                            item = item,
                            onTransferClicked = onTransferClicked,
                            onBlockchainClicked = onBlockchainClicked,
                            onResellClicked = onResellClicked,
                        )
                    }
                }
            },
        )
    }
}

/**
 * Chooses which sub-tab content to show; with no filters it only fills space, otherwise
 * tabSelectedItemIndex must be a valid index into the list, or the lookup throws.
 */
@Composable
fun ColumnScope.SubTabContent(
    availableOwnedSubTabItemItems: List<GalleryFilter>,
    tabSelectedItemIndex: Int,
    collected: @Composable () -> Unit,
    created: @Composable () -> Unit,
) {
    if (availableOwnedSubTabItemItems.isEmpty()) {
        FillSpacer()
    } else {
        when (availableOwnedSubTabItemItems[tabSelectedItemIndex]) {
            GalleryFilter.Collection -> collected()
            GalleryFilter.Creations -> created()
        }
    }
}

/**
 * Bottom-sheet body: maps drawerType to a drawer and passes the available height on to the
 * editions picker.
 */
@Composable
fun DrawerContent(
    handle: String,
    email: String?,
    drawerType: WalletEvent,
    viewModel: WalletViewModel,
    onDismissDrawerRequested: () -> Unit
) {
    BoxWithConstraints {
        // Captured from BoxWithConstraints so EditionsPickerDrawer can size its list relative to
        // the sheet's maximum height.
        val maxHeight = maxHeight
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.Black)
                .composed {
                    // Pads by the navigation bar insets except at the top, so drawer buttons
                    // aren't drawn under the system navigation bar.
                    padding(rememberInsetsPaddingValues(LocalWindowInsets.current.navigationBars, applyTop = false))
                }
        ) {
            // BackEvent opens the coming-soon drawer and RefreshEvent the withdraw drawer; any
            // other WalletEvent leaves the sheet empty.
            when (drawerType) {
                is WalletEvent.EditionsPicker -> EditionsPickerDrawer(onDismissDrawerRequested, drawerType.postId, viewModel, maxHeight)
                WalletEvent.BackEvent -> ComingSoonDrawer(onDismissDrawerRequested)
                WalletEvent.RefreshEvent -> WithdrawDrawer(onDismissDrawerRequested, handle, email)
                is WalletEvent.WalletAddress -> AddressDrawer(drawerType.walletAddress, onDismissDrawerRequested)
                else -> {}
            }
        }
        VerticalSpacer()
    }
}

/**
 * Static notice in which both the Okay and Cancel buttons simply dismiss the drawer.
 */
@Composable
fun ColumnScope.ComingSoonDrawer(onDismissDrawerRequested: () -> Unit) {
    Drawer(
        "Coming soon",
        buildAnnotatedString {
            append("Transferring to external wallet is coming soon.\n\n")
            append("Stay tuned!")
        },
        onDismissDrawerRequested,
        confirm = DrawerButtonConfig("Okay", onDismissDrawerRequested),
        loading = false,
        content = null,
        header = { Image(painterResource(R.drawable.ic_eth_white), null, Modifier.size(24.dp)) },
        secondary = DrawerButtonConfig("Cancel", onDismissDrawerRequested),
    )
    VerticalSpacer()
}

/**
 * Shows the wallet's blockchain address with tap-to-copy, followed by a list of upcoming features
 * and an Okay button that dismisses the drawer.
 */
@Composable
fun ColumnScope.AddressDrawer(
    address: String,
    onDismissDrawerRequested: () -> Unit
) {
    val clipboardManager = LocalClipboardManager.current
    val context = LocalContext.current
    DrawerHeader("About the wallet 💰️", false, onDismissDrawerRequested)
    Divider(color = AppColors.secondarySurface)
    VerticalSpacer()
    Text("Blockchain Address", Modifier.padding(horizontal = 16.dp), style = AppTextStyles.subtitle)
    TinyVerticalSpacer()
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .clip(AppShapes.small)
            .background(AppColors.secondarySurface)
            .clickable {
                // The toast is shown first and the full address is then copied, even though the
                // text below clips it to one line.
                Toast.makeText(context, "Address copied to clipboard", Toast.LENGTH_LONG).show()
                clipboardManager.setText(AnnotatedString(address))
            }
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the address take all space left of the copy icon, and long addresses are
        // cut off rather than wrapped.
        Text(
            address,
            Modifier.weight(1f),
            overflow = TextOverflow.Clip,
            maxLines = 1,
            style = AppTextStyles.body
        )
        HorizontalSpacer()
        Icon(painterResource(R.drawable.ic_copy), null, Modifier.size(24.dp), tint = AppColors.primary)
    }
    VerticalSpacer()
    Divider(Modifier.padding(horizontal = 16.dp), color = AppColors.secondarySurface)
    VerticalSpacer()
    Text(
        buildAnnotatedString {
            // Only the heading line is bold: the style is pushed before it and popped before the
            // bullet lines.
            pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            append("Coming Soon ⏳️\n")
            pop()
            append("• Example coin\n")
            append("• Cross wallet compatibility\n")
            append("• And other exciting features!")
            pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
        },
        Modifier.padding(horizontal = 16.dp),
        style = AppTextStyles.body
    )
    VerticalSpacer()
    Divider(color = AppColors.secondarySurface)
    VerticalSpacer()
    PrimaryButton("Okay", onDismissDrawerRequested, false, Modifier.padding(horizontal = 16.dp).fillMaxWidth())
    VerticalSpacer()
}

/**
 * Lays out the wallet body top to bottom: top bar with info button, balance cards, then the
 * owned/created tabs.
 */
@Composable
fun WalletContent(
    viewModel: WalletViewModel,
    createdGallery: List<Any>?,
    balance: MultiCurrencyAmount?,
    availableOwnedSubTabItemItems: List<GalleryFilter>,
    ownedCollectedItems: LazyPagingItems<GalleryItem.CollectedItem>,
    ownedCreatedItems: List<GalleryItem.CreatedItem>,
    onTransferClicked: (GalleryItem) -> Unit,
    onBlockchainClicked: (GalleryItem) -> Unit,
    onResellClicked: (GalleryItem) -> Unit,
    onPayoutInUsdRequested: () -> Unit,
    onInfoClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .composed {
                // Keeps the content above the navigation bar and the keyboard
                val ime = LocalWindowInsets.current.ime
                val navigationBars = LocalWindowInsets.current.navigationBars
                // Remembered on both inset types, so the combined type is rebuilt only when one of
                // them changes; it keeps the content clear of the keyboard and the navigation bar.
                val insets = remember(ime, navigationBars) { derivedWindowInsetsTypeOf(ime, navigationBars) }
                padding(rememberInsetsPaddingValues(insets, applyTop = false))
            }
            .background(Color.Black)
            .composed {
                // This top padding comes after background, so the black fill extends under the
                // status bar while the content starts below it; the bottom padding sits before
                // background, so that area is left unfilled.
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.statusBars,
                        applyStart = false,
                        applyTop = true,
                        applyEnd = false,
                        applyBottom = false
                    )
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The first and last slots hold 24 dp spacers and the middle one holds the info icon.
        TopBarLayout(
            { Spacer(Modifier.size(24.dp)) },
            {
                Row {
                    TopBarIcon(
                        icon = R.drawable.ic_info,
                        tint = AppColors.primary,
                        onClick = onInfoClicked
                    )
                }
            },
            { Spacer(Modifier.size(24.dp)) }
        )
        MediumVerticalSpacer()
        WalletBalances(balance, onPayoutInUsdRequested)
        MediumVerticalSpacer()
        // Hoisted here rather than inside the tabs so each list keeps its scroll position across
        // tab switches.
        val createdListState = rememberLazyListState()
        val collectedListState = rememberLazyListState()
        OwnedCreatedTabs(
            viewModel,
            availableOwnedSubTabItemItems,
            ownedCollectedItems,
            collectedListState,
            createdListState,
            ownedCreatedItems,
            onTransferClicked,
            onBlockchainClicked,
            onResellClicked
        )
    }
}

/**
 * Entry composable that wires the view model to the wallet UI and owns the drawer's open flag and
 * content type.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WalletScreen(model: WalletViewModel = viewModel()) {
    val balanceState by model.balanceLive.observeAsState()
    val creationsState by model.searchResults.observeAsState()
    val transactionsState by model.transactionsLive.observeAsState()
    // The collection is paged, unlike the created items, which come from walletState as a plain
    // list.
    val ownedCollectedItems = model.collectionsState.flow.collectAsLazyPagingItems()
    val dispatcher = Locals.DispatcherLocal.current
    val context = LocalContext.current
    val profile by model.walletState.observeAsState()
    var isDrawerOpen by remember { mutableStateOf(false) }
    // Starts as RefreshEvent; DrawerContent maps that to the withdraw drawer, which is also what
    // the USD card sets.
    var drawerType by remember { mutableStateOf<WalletEvent>(WalletEvent.RefreshEvent) }
    // Enabled only while the drawer is open, so back closes the sheet first and otherwise falls
    // through to normal back handling.
    BackHandler(isDrawerOpen) { isDrawerOpen = false }
    // The sheet-state callback keeps isDrawerOpen in step with user gestures: Hidden closes and
    // Expanded opens, and both are accepted; HalfExpanded returns false to refuse that state while
    // still clearing the flag.
    LocalDrawer(
        isDrawerOpen,
        { newState: ModalBottomSheetValue ->
            when (newState) {
                ModalBottomSheetValue.Hidden -> {
                    isDrawerOpen = false
                    true
                }
                ModalBottomSheetValue.Expanded -> {
                    isDrawerOpen = true
                    true
                }
                ModalBottomSheetValue.HalfExpanded -> {
                    isDrawerOpen = false
                    false
                }
            }
        },
        {
            // A null profile gives an empty handle and email; WithdrawDrawer treats a blank email
            // with its generic wording.
            DrawerContent(profile?.handle ?: "", profile?.email ?: "", drawerType, model) {
                isDrawerOpen = false
            }
        },
    ) {
        // The spinner shows while the balance, the search results or the paged collection's
        // refresh is loading; pulling refreshes both the view model and the paged items, since
        // model.refresh alone doesn't reload the paging flow.
        SwipeRefresh(
            rememberSwipeRefreshState(
                balanceState is Resource.Loading || creationsState is Resource.Loading ||
                    ownedCollectedItems.loadState.refresh is LoadState.Loading
            ),
            onRefresh = {
                model.refresh()
                ownedCollectedItems.refresh()
            },
        ) {
            // Each drawer callback first sets drawerType and then opens the sheet, because
            // DrawerContent decides what to render from drawerType alone.
            WalletContent(
                viewModel = model,
                createdGallery = null,
                balance = profile?.balance?.total,
                availableOwnedSubTabItemItems = profile?.availableOwnedSubTabItems ?: emptyList(),
                ownedCollectedItems = ownedCollectedItems,
                ownedCreatedItems = profile?.ownedCreatedItems ?: emptyList(),
                onTransferClicked = {
                    drawerType = WalletEvent.BackEvent
                    isDrawerOpen = true
                },
                onBlockchainClicked = {
                    drawerType = WalletEvent.EditionsPicker(it.postId)
                    isDrawerOpen = true
                },
                onResellClicked = {
                    // Only a collected edition can be put up for resale.
                    (it as? GalleryItem.CollectedItem)?.let { item -> dispatcher.dispatch(NavigateTo(Route.NftResell(item.nftId.asString))) }
                },
                onPayoutInUsdRequested = {
                    drawerType = WalletEvent.RefreshEvent
                    isDrawerOpen = true
                },
                onInfoClicked = {
                    drawerType = WalletEvent.WalletAddress(profile?.blockchainAddress ?: "")
                    isDrawerOpen = true
                },
            )
        }
    }
}

/**
 * Explains how to request a payout by email and offers a Send button that opens a mail app with
 * the recipient and subject filled in.
 */
@Composable
fun ColumnScope.WithdrawDrawer(
    onDismissDrawerRequested: () -> Unit,
    handle: String,
    email: String?,
) {
    // The subject is the handle with an at-sign and a fixed suffix, so handle "artist" gives
    // "@artist Transfer", and the same text is quoted in the instructions below.
    val subject = "@$handle Transfer"
    val context = LocalContext.current
    // A SENDTO intent with a bare mailto: URI is matched only by email apps; the recipient and
    // subject travel as extras.
    val sendEmail = {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = "mailto:".toUri()
            putExtra(Intent.EXTRA_EMAIL, arrayOf("payments@company.example"))
            putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        }
    }
    Drawer(
        "Withdrawing Your Balance",
        buildAnnotatedString {
            append("Please email payments@company.example to withdraw your funds. Include:\n")
            append("• Your handle \"@${handle}\"\n")
            append("• Withdrawal amount\n")
            append("• Wiring or PayPal details\n")
            append("• Email subject line: “$subject”\n")
            append("\n")
            // Everything between this push and the pop below is bold, which covers the sentence
            // about which email address to send from.
            pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            // A null or blank email falls back to a general request to use the account's email;
            // otherwise the given address is named.
            if (email.isNullOrBlank()) {
                append("Please use the email associated with this account. ")
            } else {
                append("Please email from ${email}. ")
            }
            pop()
            append("Transfers will be made within 3-5 business days.")
        },
        onDismissDrawerRequested,
        confirm = DrawerButtonConfig("Send", sendEmail),
        loading = false,
        content = null,
        header = { Image(painterResource(R.drawable.ic_dollar_circle_white), null, Modifier.size(24.dp)) },
        secondary = DrawerButtonConfig("Cancel", onDismissDrawerRequested),
    )
    VerticalSpacer()
}
