/*
 * Builds the Compose UI for a user profile screen from the LiveData of a ProfileViewModel.
 * ProfileView observes the view model, wraps everything in swipe-to-refresh and, once the profile
 * is verified, passes it to ProfileContent. ProfileContent lays out one LazyColumn: a cover pager
 * with the user header and owner actions, then profile details, an optional tab row, and the rows
 * of the selected tab. The available tabs come from what the state reports, and the selected index
 * is kept in the view model's tabIndex. User actions are sent as actions through the dispatcher
 * from LocalDispatcher rather than handled here, and ProfileButton, StyledText, CoverImage and
 * PotentialAssetItem supply the shared button, text and media pieces.
 */
package app.profile

import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import arrow.core.Either
import com.welnenia.R
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.PublicNFTRepostMini
import com.welnenia.ui.profile.ProfileViewModel
import com.google.accompanist.insets.statusBarsPadding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshState
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.feed2.AvatarSize as HeaderSize
import app.feed2.UserHeader
import app.feed2.VideoItem
import app.feed2.VideoPlayer
import app.feed2.VideoPlayersContainer
import app.feed2.toVideoItem
import format.decimalFormatK
import format.decimalFormatM
import app.imageviewer.CroppedAsset
import app.avatar.withBackground as eitherBackground
import app.state2.Screen
import app.explore.ui.ListItemUiModel as PageEntry
import app.ui.slider.assetModuleDefaults as PostAsset
import app.ui.slider.findAsset
import app.state2.ActionDispatcher as Dispatcher
import app.state2.Action
import app.state2.BottomSheet
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.LocalIsCurrentPage
import app.state2.LogoutButton as LogoutOption
import app.state2.OpenScreenAction as OpenMenu
import app.state2.NavigateTo
import app.state2.SettingsMenuItem as SettingsOption
import app.state2.ShareProfileLink as ShareOption
import app.state2.UiPost
import app.state2.UiProfilePublic
import app.ui.common.AppColors
import app.ui.common.appFontFamily as AppFontFamily
import app.ui.common.AppTypography
import app.ui.common.ButtonShape
import app.ui.common.Resource as LoadingState
import app.ui.common.OptionalContent
import app.ui.common.Palette.outline as OutlineColor
import app.ui.common.VerticalSpacer as SpacerLarge
import app.ui.common.SpacerSmall
import app.ui.common.TextSize
import app.ui.common.AppColors2.parseHex as parseColor
import app.ui.toolbar.TopBarHeight
import app.state2.ProfileReducer as OpenEditProfile
import app.navigation.routes.Route
import app.createModule.preview.PotentialAsset
import app.util.openUri
import app.util.arrangeByLayout
import app.pager.GalleryContent
import app.pager.ItemSizeMode
import app.pager.addPagingItems
import app.ui.common.AppShapes

/**
 * Centres a placeholder image and a "Nothing to show" title in a column of the given height. The
 * explanatory line below depends on both flags: isFeed picks the NFT wording over the posts
 * wording, and isMine picks second person over the supplied name.
 */
@Composable
fun EmptyState(
    height: Dp,
    isMine: Boolean,
    isFeed: Boolean,
    name: String?
) {
    Column(
        modifier = Modifier.height(height).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painterResource(R.drawable.ic_media_gradient), contentDescription = null)
        SpacerLarge()
        Text("Nothing to show", style = AppTypography.title)
        // A null name removes the second line and its spacer entirely, rather than showing a
        // message with a blank name.
        if (name != null) {
            SpacerSmall()
            Text(
                text = if (isFeed) {
                    if (isMine) "you haven't collected or created any NFT yet"
                    else "$name hasn\u2019t collected or created any NFT yet"
                } else {
                    if (isMine) "you haven't created any posts yet"
                    else "$name hasn\u2019t created any posts yet"
                },
                style = AppTypography.body
            )
        }
    }
}

/**
 * Passes color on as ProfileButton's borderColor, so null gives a borderless button, and draws
 * text in textColor with the shared StyledText style.
 */
@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit,
    bgColor: Either<Color, Brush>,
    color: Color?,
    textColor: Color,
    modifier: Modifier
) {
    ProfileButton(
        onClick = onClick,
        bgColor = bgColor,
        borderColor = color,
        modifier = modifier
    ) {
        StyledText(
            text = text,
            color = textColor
        )
    }
}

/**
 * Shows a count above a label and dispatches NavigateTo(screen) on tap. The ripple is unbounded,
 * so it is not clipped to the column's bounds. A null count renders an empty count line.
 */
@Composable
fun RowScope.ProfileTab(
    label: String,
    count: Int?,
    screen: Route
) {
    val dispatcher = LocalDispatcher.current
    Column(
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = false),
                onClick = { dispatcher.dispatch(NavigateTo(screen)) }
            )
    ) {
        // Short form of the count: 999, 1.2K, 3.4M
        val countText = if (count != null) {
            when {
                count <= 999 -> count.toString()
                // The range ends before 1000000, so 1_000_000 falls to the else branch: 1_000_000
                // / 1_000_000f = 1.0 goes to decimalFormatM. 12_345 gives 12.345f to
                // decimalFormatK, and the digits shown depend on that formatter's pattern.
                count in 1000 until 1000000 -> decimalFormatK.format(count / 1_000f)
                else -> decimalFormatM.format(count / 1_000_000f)
            }
        } else {
            ""
        }
        Text(
            text = countText,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = AppColors.primaryText,
                fontSize = TextSize.m.fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily
            )
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = label,
            modifier = Modifier.align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = AppColors.secondaryText,
                fontSize = TextSize.xs.fontSize,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFontFamily
            )
        )
    }
}

/**
 * Draws one cover asset inside a VideoPlayersContainer so that a video cover can play. The video
 * list holds at most one item. The asset's own video format wins; otherwise a local potential
 * asset matched by findAsset supplies the uri and the audio flag. When neither has video, the list
 * is empty and PostAsset still draws the cover.
 */
@Composable
fun CoverImage(
    coverAsset: Asset,
    potentialAsset: PotentialAsset?,
    modifier: Modifier
) {
    Box(modifier) {
        // Wraps the single local fallback in a map keyed by the cover's uuid, which is the form
        // findAsset is called on.
        val potentialAssets = potentialAsset?.let { mapOf(coverAsset.uuid to it) }
        // Keyed on both inputs, so the list is rebuilt only when the asset or its fallback
        // changes, not on every recomposition.
        val videoItems = remember(coverAsset, potentialAsset) {
            listOf(coverAsset).mapIndexedNotNull { index, asset ->
                asset.formats?.video?.let { toVideoItem(it, index) }
                    ?: potentialAssets
                        ?.let { it.findAsset(asset) }
                        ?.let { potential ->
                            potential.videoData?.let { VideoItem(index, potential.uri, it.hasAudio) }
                        }
            }
        }
        // all on an empty list returns true, so an image-only cover is passed as silent.
        VideoPlayersContainer(videoItems, "RemoteCoverAsset", videoItems.all { it.isSilent() }) {
            // Index 0 matches the only entry in videoItems.
            PostAsset(0, coverAsset, potentialAsset)
        }
    }
}

/**
 * Top-end icon row, padded below the status bar and at least TopBarHeight tall. It gets buttons
 * only for ProfileState.MyProfile; any other state, or null, leaves the row empty.
 */
@Composable
fun BoxScope.ProfileActions(
    state: ProfileState?
) {
    val dispatcher = LocalDispatcher.current
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .composed { statusBarsPadding() }
            .align(Alignment.TopEnd)
            .heightIn(min = TopBarHeight)
    ) {
        if (state is ProfileState.MyProfile) {
            // Opens a fixed external survey address through openUri with the current context.
            IconButton(onClick = {
                val uri = Uri.parse("https://survey.example/to/feedback")
                openUri(uri, context)
            }) {
                Icon(Icons.Default.Email, contentDescription = null)
            }
            // Editing is offered only when the owner's profile is verified.
            if (state.isVerified) {
                IconButton(onClick = {
                    dispatcher.dispatch(OpenEditProfile)
                }) {
                    Icon(Icons.Default.Edit, contentDescription = null)
                }
            }
            // The bottom sheet is given the settings, share and logout entries in that order.
            IconButton(onClick = {
                dispatcher.dispatch(
                    OpenMenu(
                        BottomSheet.Menu(
                            listOf(SettingsOption, ShareOption, LogoutOption)
                        )
                    )
                )
            }) {
                Icon(Icons.Default.MoreVert, contentDescription = null)
            }
        }
    }
}

/**
 * Entry composable for the profile screen. It reads the profile state, the detail loading state
 * and the reposts pager from the view model. It shows ProfileContent only for a verified profile;
 * otherwise the refresh container is left empty.
 */
@Composable
fun ProfileView(
    padding: PaddingValues,
    viewModel: ProfileViewModel = viewModel()
) {
    // takeIf turns an unverified state into null. This both hides ProfileContent and keeps the
    // refresh indicator off.
    val profileViewState = viewModel.profileState.observeAsState().value?.takeIf { it.isVerified }
    val loadingState = viewModel.profileDetails.observeAsState().value
    // The profile's NFT creations load once its details have.
    viewModel.fetchedProfile.observeAsState()
    val repostsPager = viewModel.repostsPager.observeAsState()
    val repostsFlow = repostsPager.value?.flow
    // Stays null until the view model publishes a reposts pager, and the collected tab then
    // renders nothing.
    val reposts = repostsFlow?.collectAsLazyPagingItems()
    // The effect exists only once a pager exists. It runs when it first enters composition and
    // again each time the repost ids change, invalidating the current paging source so that the
    // collected list reloads.
    if (repostsPager.value != null) {
        LaunchedEffect(viewModel.repostIds.observeAsState().value) {
            viewModel.repostsSource()?.invalidate()
        }
    }
    // Refreshing is shown only while a verified profile exists and its details are Loading. The
    // value is recomputed on each recomposition.
    val swipeRefreshState = rememberSwipeRefreshState(
        profileViewState != null && loadingState is LoadingState.Loading
    )
    ProfileScaffold(viewModel, padding) {
        SwipeRefresh(
            state = swipeRefreshState,
            onRefresh = RefreshProfileAction(viewModel, reposts)
        ) {
            if (profileViewState != null) {
                ProfileContent(
                    data = profileViewState,
                    viewModel = viewModel,
                    swipeRefreshState = swipeRefreshState,
                    transactionalData = reposts
                )
            }
        }
    }
}

/**
 * Shared button shell with a minimum height of 48dp. The clip comes before the background and
 * clickable so that the fill and the ripple stay inside ButtonShape. The optional border is
 * appended last, with the same shape, so it is drawn on top of the fill.
 */
@Composable
fun ProfileButton(
    onClick: () -> Unit,
    bgColor: Either<Color, Brush>,
    borderColor: Color?,
    modifier: Modifier,
    buttonContent: @Composable BoxScope.() -> Unit
) {
    // A var because the border is added only when a colour is given.
    var buttonModifier = modifier
        .heightIn(min = 48.dp)
        .clip(ButtonShape)
        .eitherBackground(bgColor)
        .clickable(onClick = onClick)
    if (borderColor != null) {
        buttonModifier = buttonModifier.border(1.dp, borderColor, ButtonShape)
    }
    Box(
        modifier = buttonModifier,
        contentAlignment = Alignment.Center
    ) {
        buttonContent()
    }
}

/**
 * Cover area of the profile. When coverAssets is non-empty it shows a horizontal pager over them;
 * otherwise it shows a plain box in place of the pager. A scrim and a row overlay the bottom edge:
 * the row holds the user header, whose click is date, and a 48dp toggle whose arrow follows
 * dropReason.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProfilePager(
    pagerState: PagerState,
    profile: UiProfilePublic,
    dropReason: Boolean,
    potentialAssets: Map<String, PotentialAsset>?,
    date: (() -> Unit)? = null,
    onMoreClicked: () -> Unit
) {
    val featuredContent = profile.coverAssets
    Box {
        if (!featuredContent.isNullOrEmpty()) {
            HorizontalPager(
                count = featuredContent.size,
                state = pagerState
            ) { page ->
                CompositionLocalProvider(LocalIsCurrentPage provides (currentPage == page)) {
                    val asset = featuredContent[page]
                    // The local fallback is looked up by the asset's uuid and is null when there
                    // is no map or no entry.
                    CoverImage(asset, potentialAssets?.get(asset.uuid), DefaultModifier)
                }
            }
        } else {
            Box(DefaultModifier.background(parseColor(profile.coverAssets?.firstOrNull()?.dominantColor)))
        }
        Box(Modifier.align(Alignment.BottomStart)) {
            // matchParentSize sizes the scrim to the box measured for the header row, without
            // changing that size. The gradient runs from almost transparent to opaque black and is
            // drawn at 0.4 alpha, so its darkest point is 40% black.
            Box(
                Modifier
                    .matchParentSize()
                    .background(
                        Brush.verticalGradient(
                            listOf(Color.Black.copy(alpha = 0.0001f), Color.Black.copy(alpha = 1f))
                        ),
                        alpha = 0.4f
                    )
            )
            // The 32dp top padding leaves gradient space above the header, while the other sides
            // keep 16dp.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(16.dp, 32.dp, 16.dp, 16.dp)
            ) {
                Row {
                    // Weight 1 gives the header whatever width the fixed 48dp button leaves, so a
                    // long name cannot push the button out of the row.
                    Box(
                        Modifier
                            .weight(1f, fill = true)
                            .align(Alignment.CenterVertically)
                    ) {
                        val nano = profile.nano
                        // A missing handle, full name or subtitle becomes an empty string.
                        UserHeader(
                            profile.nano.handle ?: "",
                            nano.fullName ?: "",
                            nano.avatar,
                            AnnotatedString(nano.subtitle ?: ""),
                            HeaderSize.Large,
                            onClick = date
                        )
                    }
                    val shape = RoundedCornerShape(16.dp)
                    Box(
                        Modifier
                            .align(Alignment.CenterVertically)
                            .size(48.dp)
                            .clip(shape)
                            .border(1.dp, OutlineColor, shape)
                            .background(Color.White)
                            .clickable(onClick = onMoreClicked)
                    ) {
                        // The arrow flips with dropReason, and the parent toggles that value
                        // through onMoreClicked.
                        Image(
                            painter = painterResource(
                                if (dropReason) R.drawable.ic_orientation_up else R.drawable.ic_orientation_down
                            ),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(32.dp)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Text in the shared button style: small size, semi-bold, app font, caller's colour.
 */
@Composable
fun StyledText(
    text: String,
    color: Color
) {
    Text(
        text = text,
        style = TextStyle(
            color = color,
            fontSize = TextSize.s.fontSize,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily
        )
    )
}

/**
 * Column of optional rows: bio, location with a pin icon, name and handle. Each row appears only
 * through OptionalContent.
 */
@Composable
fun ProfileInfo(
    bio: String?,
    location: String?,
    name: String?,
    handle: String?,
    url: Long
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(PaddingLarge, 0.dp, PaddingLarge, PaddingLarge)
    ) {
        OptionalContent(bio) { Text(it) }
        OptionalContent(location) { safeLocationString ->
            if (bio.isNullOrBlank()) {
                Spacer(modifier = Modifier.size(8.dp))
            }
            Spacer(modifier = Modifier.size(8.dp))
            Row {
                Icon(
                    painter = painterResource(R.drawable.ic_pin),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically),
                    tint = AppColors.secondaryText
                )
                Spacer(modifier = Modifier.size(PaddingSmall))
                Text(
                    text = safeLocationString,
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = AppColors.secondaryText,
                        fontSize = TextSize.s.fontSize,
                        fontWeight = FontWeight.Normal,
                        fontFamily = AppFontFamily
                    )
                )
            }
        }
        OptionalContent(name) { Text(it) }
        OptionalContent(handle) { Text(it) }
    }
}

/**
 * Follow control whose appearance depends on the view model's isFollowing. While that value is
 * unknown, either because the LiveData is null or has no value yet, a weighted spacer takes its
 * place. When following, a compact icon button unfollows; otherwise a weighted "Follow" button
 * follows. animateContentSize animates the width change between the two.
 */
@Composable
fun RowScope.FollowOrUnfollow(
    userId: Long,
    viewModel: ProfileViewModel
) {
    val isFollowing = viewModel.isFollowing?.observeAsState()?.value

    if (isFollowing != null) {
        ProfileButton(
            onClick = if (isFollowing) viewModel::onUnfollowClicked else viewModel::onFollowClicked,
            bgColor = Either.Right(AppColors.gradient),
            borderColor = null,
            modifier = (if (isFollowing) Modifier.widthIn(min = 48.dp) else Modifier.weight(1f, fill = true))
                .animateContentSize()
        ) {
            if (isFollowing) {
                Icon(
                    painter = painterResource(R.drawable.ic_done),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color.White
                )
            } else {
                StyledText(text = "Follow", color = Color.White)
            }
        }
    } else {
        // Takes the same weighted width as the Follow button, so sibling items keep their
        // positions while the state loads.
        Spacer(modifier = Modifier.weight(1f, fill = true))
    }
}

/**
 * Lays out the whole profile in one LazyColumn inside BoxWithConstraints, whose maxHeight sizes
 * the empty state and the loading placeholder. Tabs are computed from the state on each
 * composition, and the selected index from viewModel.tabIndex picks which rows are added below the
 * header items. The cover colour, the expanded flag and the list scroll position are held locally.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ProfileContent(
    data: ProfileState,
    viewModel: ProfileViewModel,
    swipeRefreshState: SwipeRefreshState,
    transactionalData: LazyPagingItems<PageEntry.SingleItemLeftToRightUiModel<PublicNFTRepostMini>>?
) {
    val profile = data.user
    val pagerState = rememberPagerState()
    // Background colour follows the dominant colour of the visible featured asset
    val coverColor = remember(pagerState.currentPage, profile.coverAssets) {
        // A page index past the end, or a missing dominant colour, falls back to
        // AppColors.coverPlaceholder. For example, with no coverAssets at page 0, getOrNull yields
        // null.
        mutableStateOf(
            profile.coverAssets?.getOrNull(pagerState.currentPage)?.dominantColor?.let { parseColor(it) }
                ?: AppColors.coverPlaceholder
        )
    }
    // Toggled by the pager's more button; here it only flips the arrow icon.
    var isExpanded by remember { mutableStateOf(false) }
    // Newest first. A post whose post or createdAt is null sorts as the smallest value, so it
    // comes last.
    val sortedPosts = remember(data.recentPosts) {
        data.recentPosts.orEmpty().sortedByDescending { it.post?.createdAt }
    }
    // distinct drops creations that are equal, and a null list becomes empty.
    val nfts = remember(data.nftCreations) {
        data.nftCreations?.distinct() ?: emptyList()
    }
    // Tab order is posts, created NFTs, then collected NFTs, and each is included only when
    // present. The meaning of an index therefore shifts: with no posts but with public creations,
    // index 0 is NFTS_CREATIONS.
    val tabs = listOfNotNull(
        if (!data.recentPosts.isNullOrEmpty()) ProfileTab.POSTS else null,
        if (data.hasPublicCreatedNfts) ProfileTab.NFTS_CREATIONS else null,
        if (data.hasPublicCollectedNfts) ProfileTab.NFTS_COLLECTIONS else null
    )
    val dispatcher = LocalDispatcher.current
    val density = LocalDensity.current
    // The same LiveData is observed twice: the delegated value picks the rows to show, and the
    // State object is handed to the tab pager item. Both default to 0.
    val selectedTabIndex by viewModel.tabIndex.observeAsState(0)
    val tabIndexState = viewModel.tabIndex.observeAsState(0)
    val creationsState = viewModel.fetchedProfile.observeAsState().value
    // Local fallbacks exist only on the owner's own profile.
    val potentialAssets = (data as? ProfileState.MyProfile)?.assetFallbacks
    val listState = rememberLazyListState()
    val scrollOffset = remember { mutableStateOf(0) }
    val firstVisibleIndex = remember { mutableStateOf(0) }
    // Copies the list's first visible index and its offset into local state. The collector
    // restarts when the tabs list changes.
    LaunchedEffect(listState, tabs) {
        snapshotFlow { listState.firstVisibleItemIndex to listState.firstVisibleItemScrollOffset }
            .collect { (index, offset) ->
                firstVisibleIndex.value = index
                scrollOffset.value = offset
            }
    }
    val bottomPadding = PaddingLarge - PaddingSmall
    // maxHeight from this scope gives the empty state's height and half the height of the
    // creations placeholder.
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(bottom = bottomPadding)
        ) {
            item {
                // The colour box behind the pager shows through when there are no featured assets.
                Box(Modifier.background(coverColor.value)) {
                    ProfilePager(
                        pagerState = pagerState,
                        profile = profile,
                        dropReason = isExpanded,
                        potentialAssets = potentialAssets,
                        date = EnrollTriggerClick(viewModel).takeIf { data is ProfileState.MyProfile },
                        onMoreClicked = { isExpanded = !isExpanded }
                    )
                    ProfileActions(data)
                }
            }
            item { profileContent(data, 0L, viewModel) }
            profile.bio?.let { item { Column(Modifier.padding(horizontal = 16.dp)) { ProfileComposables.bioContent(it) } } }
            profile.website?.let { item { Column(Modifier.padding(horizontal = 16.dp)) { ProfileComposables.websiteRowContent(it) } } }
            // The tab row appears only with two or more tabs. A single tab shows its rows without
            // a selector.
            if (tabs.size > 1) item { TabPagerItemLambda(tabIndexState, tabs, viewModel)() }
            // The selected tab's rows: posts open the profile's post pager, creations their preview, collected
            // editions their collection.
            when (tabs.getOrNull(selectedTabIndex)) {
                // Posts are grouped into rows according to each post's layout, and ItemsRenderer
                // draws one row per item.
                ProfileTab.POSTS -> arrangeByLayout(sortedPosts) { it.layout }.let { rows ->
                    items(rows.size, itemContent = ItemsRenderer(rows, dispatcher).content)
                }
                // Error shows a status item with a retry. Fetched pairs the creations into
                // two-item rows: five NFTs become [a,b], [c,d], [e], and the last row's second
                // slot is null. Any other state, including null, shows a spacer half of maxHeight
                // tall.
                ProfileTab.NFTS_CREATIONS -> when (val creations = creationsState) {
                    is LoadingState.Error -> item { StatusItem(PaddingLarge, creations, RetryCreations(viewModel))(this) }
                    is LoadingState.Fetched -> nfts.chunked(2).map { PageEntry.SingleItemLeftToRightUiModel(it[0], it.getOrNull(1)) }.let { rows ->
                        items(rows.size) { index ->
                            GalleryContent.showItemContainer(rows[index], ItemSizeMode.WRAP_CONTENT) { nft, modifier ->
                                Box(modifier.clip(AppShapes.itemShape).clickable {
                                    // Opens the creation preview with the NFT's post id and the
                                    // profile's uuid.
                                    dispatcher.dispatch(NavigateTo(Route.NftCreationsPreview(nft.postId, profile.nano.uuid)))
                                }) { ItemThumbnail(nft) }
                            }
                        }
                    }
                    else -> item(content = SpacedItemContent(maxHeight.value / 2).content)
                }
                // Added only when paging items exist. A missing handle is passed as an empty
                // string.
                ProfileTab.NFTS_COLLECTIONS -> transactionalData?.let { reposts ->
                    addPagingItems(NftCollectionItemRenderer(profile.nano.handle ?: ""), false, reposts)
                }
                // An index with no matching tab adds no rows, for example after the tabs list
                // shrinks.
                null -> {}
            }
            // Shown only when the profile has no tab at all, and it fills maxHeight.
            if (tabs.isEmpty()) {
                item {
                    EmptyState(
                        height = maxHeight,
                        isMine = data is ProfileState.MyProfile,
                        isFeed = selectedTabIndex != 0,
                        name = profile.nano.handle
                    )
                }
            }
        }
    }
}

/**
 * Shows a local potential asset. With video data it plays through VideoPlayer inside a one-item
 * container that is passed as not silent. Otherwise it draws CroppedAsset from the uri and the
 * crop.
 */
@Composable
fun BoxScope.PotentialAssetItem(
    potentialAsset: PotentialAsset,
    modifier: Modifier = Modifier
) {
    if (potentialAsset.videoData != null) {
        // Keyed on the asset, so the one-item list is rebuilt only when the asset changes.
        val videoItems = remember(potentialAsset) {
            listOf(potentialAsset).mapIndexedNotNull { index, asset ->
                asset.videoData?.let { VideoItem(index, asset.uri, it.hasAudio) }
            }
        }
        VideoPlayersContainer(videoItems, "LocalAsset", false) {
            VideoPlayer(
                null,
                0,
                potentialAsset.crop,
                0,
                modifier.fillMaxSize().align(Alignment.Center)
            )
        }
    } else {
        CroppedAsset(potentialAsset.uri, potentialAsset.crop, modifier)
    }
}
