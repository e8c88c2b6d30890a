/*
 * Composables that draw one feed page: the post's coloured background and content, a header with
 * avatar, handle and subtitle, a row of like, comment and menu buttons, and an expandable caption.
 * renderPost collects the item for a post id from FeedViewModel. A post goes to renderPostWidget,
 * a repost goes to RepostWidget, and while the value is null a coloured placeholder is drawn.
 * renderItemDetails builds its header through renderHeader and turns button taps into
 * FeedItemViewModel calls or dispatcher actions such as navigation and a bottom-sheet menu. The
 * caption's collapsed and expanded texts live in remembered states keyed on the post id and
 * description, while the expanded flag is owned by the caller.
 */
package app.feed2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.request.NullRequestData
import com.welnenia.R
import com.welnenia.apiClient.models.Crop
import com.welnenia.ui.feed.FeedItemViewModel
import com.welnenia.ui.feed.FeedViewModel
import com.google.accompanist.coil.rememberCoilPainter
import app.state2.EntityId
import app.state2.BlockUser
import app.state2.ReportPost
import app.state2.NavigateTo
import app.state2.NftDownloadMenuItem
import app.state2.ResellMenuItem
import app.state2.UnlistMenuItem
import app.state2.NftSendGiftMenuItem
import app.state2.NftShareMenuItem
import app.state2.DorneRelMenuItem
import app.state2.EditPostMenuItem
import app.state2.DeleteCommand
import app.state2.DeletePostMenuItem
import app.state2.OptionalNftMode
import app.state2.CancelMenuItem
import app.state2.VerificationBadge
import app.state2.MenuItem
import app.state2.Locals.DispatcherLocal as LocalDispatcher
import app.state2.BottomSheet
import app.sheet.ShowBottomSheet
import app.navigation.routes.Route
import app.navigation.routes.ProfileIdentifier
import app.ui.common.AppColors
import app.ui.common.ProximaNovaFonts as AppFont
import app.ui.common.CurrencyIcon
import app.ui.common.FontSize
import app.ui.common.AppColors2.parseHex as parseColor
import app.ui.modifier.withContentPadding as contentPadding
import app.avatar.Avatar
import app.avatar.AvatarBadge
import app.avatar.AvatarBorder
import app.avatar.AvatarData
import app.lanrolio.LanroLio
import app.follow.style.followButton as FollowableHandle
import app.lanvavik.PostWidget as RepostWidget
import arrow.core.Either

/**
 * Draws an image loaded through Coil. A null data value is swapped for NullRequestData so the
 * painter always receives a request object. The scale argument is applied as the image's alpha, so
 * the default 1f draws it fully opaque.
 */
@Composable
fun renderAvatar(
    data: Any?,
    modifier: Modifier,
    crop: Crop? = null,
    scale: Float = 1f,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    val screenDensity = context.resources.displayMetrics.widthPixels
    Image(
        painter = rememberCoilPainter(
            request = data ?: NullRequestData,
            fadeIn = true
        ),
        contentDescription = "",
        modifier = modifier,
        contentScale = contentScale,
        alpha = scale
    )
}

/**
 * Lays out an avatar and, beside it, a column with the handle and a one-line subtitle, both
 * centred vertically in the row. Avatar size, text padding and colours all come from the given
 * HeaderStyle. The avatar gets a 1dp white border unless the caller passes another border or null.
 */
@Composable
fun renderHeader(
    avatarUrl: String?,
    handle: String,
    verification: VerificationBadge?,
    subtitle: AnnotatedString,
    style: HeaderStyle,
    modifier: Modifier = Modifier,
    following: Boolean? = null,
    onFollowChange: ((Boolean) -> Unit)? = null,
    avatarBadge: AvatarBadge? = null,
    avatarBorder: AvatarBorder? = AvatarBorder(Either.Left(Color.White), 1.dp),
    onAvatarClick: (() -> Unit)? = null,
    iconResId: Int? = null
) {
    Row(
        modifier = modifier
    ) {
        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
            Avatar(
                AvatarData(
                    url = avatarUrl,
                    size = style.avatarSize,
                    border = avatarBorder,
                    badge = avatarBadge,
                    onClick = onAvatarClick
                )
            )
        }
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(PaddingValues(start = style.textStartPadding))
        ) {
            // following and onFollowChange are passed through unchanged, and both default to null
            // in this function.
            FollowableHandle(
                handle,
                verification,
                style.handleColor,
                style.followButtonStyle,
                following,
                onFollowChange
            )
            // A blank subtitle, whether empty or whitespace only, hides the whole text line rather
            // than leaving an empty 18sp gap.
            if (!subtitle.isBlank()) {
                // The "eth" key lets the subtitle show an inline currency icon.
                val inlineContent = if (iconResId == null) {
                    null
                } else {
                    // Placeholder width and height both equal the xs font size, so the icon fills
                    // a square about one character tall.
                    mapOf(
                        "eth" to InlineTextContent(
                            Placeholder(
                                FontSize.xs.sizeSp,
                                FontSize.xs.sizeSp,
                                PlaceholderVerticalAlign.Center
                            )
                        ) {
                            CurrencyIcon(iconResId, 1f)
                        }
                    )
                }
                // Height is fixed at 18sp converted through the current density, so the line
                // follows the font scale but holds exactly one line, with longer text cut by an
                // ellipsis. When there is no icon, an empty inline map is passed instead of null.
                Text(
                    text = subtitle,
                    modifier = Modifier.height(with(LocalDensity.current) { 18.sp.toDp() }),
                    color = style.subtitleColor,
                    fontSize = FontSize.xs.sizeSp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFont.family,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    inlineContent = inlineContent ?: emptyMap()
                )
            }
        }
    }
}


/**
 * Fills the page with the post's dominant colour, parsed from its hex string. The background comes
 * before contentPadding in the modifier chain, so the colour also covers the area that modifier
 * insets.
 */
@Composable
fun renderPostWidget(
    postWidgetData: FeedItem,
    paddingValues: PaddingValues
) {
    val backgroundColor = parseColor(postWidgetData.post.module.dominantColor)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .contentPadding(paddingValues)
    ) {
        // FeedItemLayout receives the same parsed colour that fills the box behind it.
        FeedItemLayout(postWidgetData, backgroundColor)
    }
}

/**
 * Shows the page for one post id. The item is collected from FeedViewModel as state, so the page
 * recomposes whenever the item for this id and config changes.
 */
@Composable
fun renderPost(
    feedItemId: EntityId.PostId,
    paddingValues: PaddingValues,
    postConfig: PostConfig,
    model: FeedViewModel = viewModel()
) {
    // Read once per id. Because remember is keyed only on feedItemId, a colour the model learns
    // later is not picked up until the id changes, and a null colour stays null without being
    // parsed.
    val backgroundColor = remember(feedItemId) {
        model.postBackgroundColor(feedItemId)?.let { parseColor(it) }
    }

    // Left holds a FeedItem for a normal post, Right holds a repost, and null falls through to a
    // placeholder.
    when (val feedItem = model.feedItem(feedItemId, postConfig).collectAsState().value) {
        is Either.Left -> {
            renderPostWidget(feedItem.value, paddingValues)
        }

        is Either.Right -> {
            val repost = feedItem.value
            RepostWidget(repost, paddingValues)
            // Keyed on the repost's UUID and the origin, so prefetching runs when the repost is
            // first shown and again only if either key changes, not on every recomposition.
            LaunchedEffect(repost.postUUID, postConfig.origin) {
                val origin = postConfig.origin
                // Only an owner origin carries an owner UUID to prefetch around, so every other
                // origin skips prefetching.
                if (origin is PostOrigin.Owner) {
                    model.prefetchAround(EntityId.PostId(repost.postUUID), origin.ownerUuid)
                }
            }
        }

        // With no item, an empty box with the same size and padding is drawn, tinted with the
        // remembered colour when one exists, so the page already shows the post's colour before
        // its content arrives.
        null -> {
            val fillModifier = Modifier.fillMaxSize()
            Box(
                modifier = (if (backgroundColor != null) fillModifier.background(backgroundColor) else fillModifier)
                    .contentPadding(paddingValues)
            )
        }
    }
}

/**
 * Draws the overlay for a post: a header row with the buttons pushed to its end, and the caption
 * below. Counts and the liked flag are shown exactly as passed in. A tap calls the view model, and
 * new values appear only when the caller recomposes with them.
 */
@Composable
fun renderItemDetails(
    userId: String,
    avatarUrl: String?,
    handle: String,
    subtitle: String,
    description: AnnotatedString,
    likeCount: Int,
    liked: Boolean,
    commentCount: Int,
    verification: VerificationBadge?,
    id: EntityId.PostId,
    expanded: MutableState<Boolean>,
    modifier: Modifier,
    following: Boolean?,
    onFollowChange: ((Boolean) -> Unit)?,
    isOwner: Boolean,
    lanroLio: LanroLio?,
    badgeColor: Color,
    viewModel: FeedItemViewModel,
) {
    // Padding applies only at start and top (16dp each), so the end-aligned buttons reach the
    // row's end edge.
    Column(
        modifier = modifier.padding(PaddingValues(16.dp, 16.dp, 0.dp, 0.dp)),
    ) {
        Row {
            val dispatcher = LocalDispatcher.current
            // For NFT posts the subtitle argument is ignored and a new one is built: the event
            // name in white semibold, then " this NFT" or the edition. For example, eventName
            // "Drop" with editionNumber 7 reads "Drop #7".
            val headerSubtitle = if (lanroLio == null) {
                AnnotatedString(subtitle)
            } else {
                buildAnnotatedString {
                    pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
                    append(lanroLio.eventName)
                    pop()
                    if (lanroLio.editionNumber == null) {
                        append(" this NFT")
                    } else {
                        append(" #")
                        append(lanroLio.editionNumber.toString())
                    }
                }
            }
            // Tapping anywhere on the header opens the poster's profile, looked up by user id.
            val headerModifier = Modifier.clickable {
                dispatcher.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(userId))))
            }
            // The badge follows nftEvent. 1 gives a diamond on the diamond gradient, 2 gives a
            // creator star on the creator gradient, and any other value gives a sale icon on a
            // solid sale background. badgeColor is always the first colour, and plain posts get no
            // badge.
            val avatarBadge = if (lanroLio == null) {
                null
            } else {
                when (lanroLio.nftEvent) {
                    1 -> AvatarBadge(
                        R.drawable.ic_diamond,
                        Either.Left(badgeColor),
                        Either.Right(AppColors.diamondGradient),
                        2.dp
                    )

                    2 -> AvatarBadge(
                        R.drawable.ic_star_creator,
                        Either.Left(badgeColor),
                        Either.Right(AppColors.creatorGradient),
                        2.dp
                    )

                    else -> AvatarBadge(
                        R.drawable.ic_sale,
                        Either.Left(badgeColor),
                        Either.Left(AppColors.saleBackground),
                        2.dp
                    )
                }
            }
            // No iconResId is passed, so this header's subtitle never gets the inline currency
            // icon.
            renderHeader(
                avatarUrl,
                handle,
                verification,
                headerSubtitle,
                FeedHeaderStyle,
                headerModifier,
                following,
                onFollowChange,
                avatarBadge
            )
            // The weighted spacer takes all free width, pushing the three buttons to the end of
            // the row.
            Spacer(Modifier.weight(1f))

            // The like button chooses its action from the liked flag it was given, so tapping a
            // liked post unlikes it and tapping an unliked one likes it. The unbounded ripple
            // spreads past the button's bounds.
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = {
                            if (liked) {
                                viewModel.unlike(id)
                            } else {
                                viewModel.like(id)
                            }
                        }
                    )
                    .padding(horizontal = 8.dp)
            ) {
                Image(
                    painter = painterResource(if (liked) R.drawable.ic_liked else R.drawable.ic_not_liked),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally)
                )
                Text(
                    text = likeCount.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = FontSize.xs.size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFont.family
                )
            }

            // Opens the comments for this post id through the view model.
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = { viewModel.openComments(id) }
                    )
                    .padding(horizontal = 8.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_comment),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally)
                )
                Text(
                    text = commentCount.toString(),
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    color = Color.White,
                    fontSize = FontSize.xs.size,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFont.family
                )
            }

            // The menu is built when tapped, so it reflects the ownership and lanroLio values from
            // the latest composition.
            Column(
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false),
                        onClick = {
                            val items = if (isOwner) {
                                // Delete is always offered for plain posts, for NFTs only with a non-zero count.
                                val deleteCommand = if (lanroLio == null) {
                                    DeleteCommand(id, null)
                                } else if (lanroLio.nftDeleteMode != 0) {
                                    // Any non-zero nftDeleteMode maps to the same BURN_UNSOLD
                                    // mode, and beyond that check the mode's value is not used.
                                    DeleteCommand(id, OptionalNftMode.BURN_UNSOLD)
                                } else {
                                    null
                                }
                                // listOfNotNull drops every entry whose action is missing. Owners
                                // therefore always see Edit first and Cancel last, while each NFT
                                // action appears only when lanroLio provides it, in this fixed
                                // order.
                                listOfNotNull<MenuItem>(
                                    EditPostMenuItem(id),
                                    lanroLio?.nftEditMenuAction?.let { DorneRelMenuItem(it.postId) },
                                    deleteCommand?.let { DeletePostMenuItem(it) },
                                    lanroLio?.nftUnlistMenuAction?.let { UnlistMenuItem(it.nftId) },
                                    lanroLio?.nftResellMenuAction?.let { ResellMenuItem(it.nftId) },
                                    lanroLio?.sendGiftAction?.let { NftSendGiftMenuItem(it.nftId.asString) },
                                    lanroLio?.nftShareMenuAction?.let { NftShareMenuItem(it.postId) },
                                    lanroLio?.nftDownloadMenuAction?.let { NftDownloadMenuItem(it) },
                                    CancelMenuItem
                                )
                            } else {
                                // Everyone else gets report, block and cancel, whatever the post
                                // type.
                                listOf<MenuItem>(ReportPost(id), BlockUser(userId), CancelMenuItem)
                            }
                            dispatcher.dispatch(ShowBottomSheet(BottomSheet.Menu(items)))
                        }
                    )
                    .padding(horizontal = 6.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_3dots),
                    contentDescription = "",
                    modifier = Modifier.size(24.dp).align(Alignment.CenterHorizontally)
                )
            }
        }

        // When id or description changes, these three remembers are recreated. A new post or
        // edited text then starts with no measured collapsed text and no built expanded text, so
        // no stale version is shown.
        val descriptionText = remember(id, description) { description }
        val collapsedText = remember(id, description) { mutableStateOf<AnnotatedString?>(null) }
        val expandedText = remember(id, description) { mutableStateOf<AnnotatedString?>(null) }
        Spacer(Modifier.height(10.dp))
        val postId = id.uuid
        // The expanded flag belongs to the caller and is not reset with the post. Until a matching
        // collapsed or expanded version exists, the full description is shown.
        val text = when (expanded.value) {
            true -> expandedText.value ?: descriptionText
            false -> collapsedText.value ?: descriptionText
        }
        // The caption counts as expandable only while collapsed, and only after a collapsed
        // version has arrived through onTextLayout.
        val expandable = !expanded.value && collapsedText.value != null
        // The lambda is remembered with the state holders as keys and reads their values at tap
        // time, so it stays current without being rebuilt. Taps do nothing until a collapsed
        // version exists.
        val onClick = remember(collapsedText, expanded, expandedText, descriptionText) {
            {
                if (collapsedText.value != null) {
                    expanded.value = !expanded.value
                    // The expanded text is built once, on the first expand: the full description
                    // plus a semibold ellipsis and "less", joined by a non-breaking space so they
                    // stay on the same line. Later toggles reuse it.
                    if (expandedText.value == null) {
                        expandedText.value =
                            descriptionText + boldAnnotated(" ...\u00a0less", FontWeight.SemiBold, "less")
                    }
                }
            }
        }
        // Whatever annotated text FeedCaption reports through this callback is stored as the
        // collapsed version. That both changes the text shown and makes the caption expandable.
        val onTextLayout = remember(collapsedText) {
            { it: AnnotatedString -> collapsedText.value = it }
        }
        FeedCaption(postId, text, expandable, onClick, onTextLayout)
    }
}
