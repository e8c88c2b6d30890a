/*
 * Renders a feed post in Compose: a media module with gestures and a tag overlay, an optional
 * collectible banner with pricing text, a details view, and a caption that can be cut to end in a
 * "more" suffix. FeedItemLayout emits the module and the details view, then measures the details
 * view's intrinsic height first so the module gets the height that is left. The module is either
 * FeedItemContent alone or that content stacked over a banner through SubcomposeLayout. Three
 * pieces of state link the parts: the tag overlay flag toggled by gestures, the module's last top
 * offset written by a positioning callback, and the panel flag the measure block reads to choose
 * between centered and bottom-anchored placement. The pricing helpers turn each listing variant
 * into styled text, and FeedCaption passes its shortened text back to the caller instead of
 * keeping it.
 */
package app.feed2

import android.text.TextPaint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import app.createModule.preview.PotentialAsset
import com.welnenia.R
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Mention
import com.welnenia.apiClient.models.Module
import com.welnenia.ui.feed.EmptyCaptionFallback
import com.welnenia.ui.feed.FeedItemViewModel
import androidx.compose.foundation.layout.FlowRow
import app.ui.common.SentryLogger
import app.domain.MediaType as AssetKind
import app.domain.FrameFormat as LayoutType
import app.domain.PhotoLayout as ModuleType
import app.navigation.routes.ProfileIdentifier
import app.navigation.routes.Route
import app.lanrolio.CollectSource
import feed.SoundControlLocal as LocalMuteState
import app.lanrolio.Availability as ListingPricing
import app.lanrolio.LanroLio
import app.lanrolio.Price as NftPrice
import app.lanrolio.Resellable as UiPricing
import app.crop.editor.cropAspectRatio
import app.state2.NftSettings as EditionLimit
import app.state2.Locals.DispatcherLocal as LocalStore
import app.state2.NavigateTo
import app.state2.ScreenReducer as OpenScreen
import app.state2.UiProfileNano
import app.ui.common.AppTypography
import app.ui.common.AppShapes as Corners
import app.ui.common.SpacerSmall as DefaultSpacer
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts as Fonts
import app.ui.common.Palette
import app.ui.common.BackgroundStyle as TextTint
import app.ui.common.EthText as ThemedText
import app.ui.common.FillSpacer as WeightedSpacer
import kotlin.math.max

/**
 * Shows a post caption with tappable mentions; when collapsed text overflows its height, it builds
 * a shortened copy ending in a bold "...more" suffix and hands it to
 * onTextUpdatedAfterOverflowLayout rather than changing the displayed text itself.
 */
@Composable
fun FeedCaption(
    postId: String,
    annotatedText: AnnotatedString,
    expanded: Boolean,
    onClick: () -> Unit,
    onTextUpdatedAfterOverflowLayout: (AnnotatedString) -> Unit
) {
    // Density and context are captured during composition because onTextLayout runs outside
    // composition and cannot read composition locals.
    val measureContext = CaptionMeasureContext(LocalDensity.current, LocalContext.current)
    val store = LocalStore.current
    val style = TextStyle(
        color = Color.White,
        fontSize = FontSize.s.size,
        fontWeight = FontWeight.Normal,
        fontFamily = Fonts.family,
        lineHeight = 21.sp
    )
    // Tapping a mention dispatches navigation to that profile by its uuid.
    val onMention: (String) -> Unit = { profileUuid ->
        store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(profileUuid))))
    }
    // The no-break space between the ellipsis and "more" keeps the suffix from wrapping apart at a
    // line end.
    val more = " ...\u00a0more"

    // Clip overflow keeps the text laid out up to the height limit, so hasVisualOverflow reports
    // the cut and line metrics stay available for the computation below.
    ClickableText(
        text = annotatedText,
        modifier = Modifier.fillMaxWidth().padding(PaddingValues(bottom = 8.dp)),
        style = style,
        overflow = TextOverflow.Clip,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow && !expanded) {
                // Measure the "more" suffix with the bold caption font to know how much room it needs
                val moreTextSize = with(measureContext.density) { FontSize.s.size.toPx() }
                // A platform TextPaint measures the suffix width in pixels with the bold caption
                // font, since the layout result only has metrics for text already laid out.
                val moreTextPaint = TextPaint()
                // -1 as an ARGB int is opaque white; the colour does not affect the measured
                // width.
                moreTextPaint.color = -1
                moreTextPaint.textSize = moreTextSize
                moreTextPaint.typeface = ResourcesCompat.getFont(measureContext.context, R.font.proxima_nova_bold)
                val moreWidth = moreTextPaint.measureText(more)
                // The line at the layout's bottom edge is the one cut by the height limit, so
                // subtracting one gives the last fully visible line; -1 means only the first line
                // is involved.
                val lastLine = textLayoutResult.getLineForVerticalPosition(textLayoutResult.size.height.toFloat()) - 1
                // The suffix carries a "more" annotation so click handling can find it by tag.
                var newContent = boldAnnotated(more, FontWeight.SemiBold, "more")
                // The probe point sits one pixel above the bottom of the chosen line and one
                // suffix width left of its right edge. For example, a line ending at 300px with a
                // 60px suffix gives x = 239.
                val (x, y) = if (lastLine == -1) {
                    Pair(textLayoutResult.getLineRight(0) - moreWidth, textLayoutResult.getLineBottom(0) - 1)
                } else {
                    Pair(
                        textLayoutResult.getLineRight(lastLine) - 1 - moreWidth,
                        textLayoutResult.getLineBottom(lastLine) - 1
                    )
                }
                // Maps the probe point to a character offset in the full laid-out text.
                val cutOffset = textLayoutResult.getOffsetForPosition(Offset(x, y))
                if (cutOffset <= 0) {
                    // A cut at or before the start leaves no caption text to keep, so the case is
                    // reported and only the suffix is passed on.
                    SentryLogger.reportError(EmptyCaptionFallback(postId))
                } else {
                    // Keeps the range from 0 up to cutOffset - 1 exclusive, dropping one extra
                    // character to make room, then appends the suffix; cutOffset 42 keeps
                    // characters 0 through 40. subSequence keeps the spans and annotations that
                    // fall inside the range.
                    newContent = textLayoutResult.layoutInput.text
                        .subSequence(TextRange(0, cutOffset - 1))
                        .plus(newContent)
                }
                // Runs on every layout pass that overflows while collapsed; the caller decides
                // whether to swap in the shortened text.
                onTextUpdatedAfterOverflowLayout(newContent)
            }
        },
        onClick = MentionClickLambda(annotatedText, { it?.let(onMention) }, onClick)
    )
}

/**
 * Lays out one feed post with the media module (optionally with a collectible banner) above a
 * details view, placing both through a custom measure policy that reads shared positioning state.
 */
@Composable
fun FeedItemLayout(
    item: FeedItem,
    backgroundColor: Color,
    model: FeedItemViewModel = viewModel()
) {
    // The tag overlay flag is not keyed on the post, unlike the two states below, which reset when
    // the post uuid changes.
    val expanded = remember { mutableStateOf(false) }
    var hasTags = !(item.post.tags ?: emptyList()).isEmpty()
    // Holds the module's last nonzero y within this layout; the positioning callback writes it and
    // placement reads it while the panel is shown.
    val moduleTop = remember(item.post.uuid) { mutableStateOf(0) }
    // Passed to the details view; when it is true, placement switches from centered stacking to
    // bottom-anchored details.
    val showPanel = remember(item.post.uuid) { mutableStateOf(false) }

    // Mention annotations are rebuilt only when the post uuid or description changes.
    val descriptionText = remember(item.post.uuid, item.post.description) {
        withMentions(item.post.description, item.post.mentions)
    }
    val context = LocalContext.current
    val liked = item.post.likes?.liked ?: false

    Layout(
        content = {
            val onModulePositioned = remember(moduleTop) {
                { coordinates: LayoutCoordinates ->
                    val position = coordinates.parentLayoutCoordinates?.localPositionOf(coordinates, Offset.Zero)
                    // A missing parent position counts as zero.
                    val top = (position ?: Offset.Zero).y.toInt()
                    // Zero is skipped, so an earlier nonzero top survives a pass where the module
                    // sits at the very top.
                    if (top != 0) {
                        moduleTop.value = top
                    }
                }
            }
            val moduleModifier = Modifier.layoutId("module").onGloballyPositioned(onModulePositioned)

            if (item.nft == null) {
                // The gesture keys restart detection when like state, tag presence, overlay state
                // or item change, so the handlers see current values.
                FeedItemContent(
                    moduleModifier.pointerInput(liked, hasTags, isExpanded(expanded), item.id) {
                        detectTapGestures(
                            onDoubleTap = {
                                if (!liked) {
                                    // Double tap likes only an unliked post and gives haptic
                                    // feedback; it never unlikes.
                                    model.like(item.id)
                                    vibrate(context)
                                }
                            },
                            onLongPress = {
                                if (hasTags) {
                                    // Long press toggles the tag overlay only when the post has
                                    // tags.
                                    expanded.value = !isExpanded(expanded)
                                }
                            },
                            onTap = {
                                if (hasTags && isExpanded(expanded)) {
                                    // A single tap only closes an open overlay; it never opens
                                    // one.
                                    expanded.value = false
                                }
                            }
                        )
                    },
                    isExpanded(expanded),
                    item,
                    backgroundColor
                )
            } else {
                // Posts with a collectible show the module stacked over a clickable banner instead
                // of the plain module.
                val banner = item.nft
                val store = LocalStore.current
                // Both the banner surface and its call-to-action button open the collectible
                // screen for the action's post id and optional nft id.
                val onBannerClick: () -> Unit = {
                    val cta = banner.action
                    store.dispatch(OpenScreen(Route.CynoLor(cta.postId, cta.nftId?.asString), false))
                }
                // Padding comes before border and shadow, so the card outline is drawn 16dp in
                // from each side.
                val bannerModifier = moduleModifier
                    .padding(horizontal = 16.dp)
                    .border(1.dp, Palette.outline, Corners.card)
                    .shadow(4.dp, Corners.card, true)
                    .background(backgroundColor)
                    .clickable(onClick = onBannerClick)

                // The banner is measured first; the module gets the remaining height
                SubcomposeLayout(bannerModifier) { constraints ->
                    val bannerPlaceable = subcompose(FeedSlot.Banner) {
                        // The banner is subcomposed and measured first with the full constraints,
                        // so its height is known before the module is measured.
                        LanroLioAction(banner, backgroundColor, onBannerClick)
                    }.map { it.measure(constraints) }.first()
                    val modulePlaceable = subcompose(FeedSlot.Module) {
                        FeedItemContent(Modifier, isExpanded(expanded), item, backgroundColor)
                    }.map {
                        // The module gets whatever height the banner leaves, clamped at zero; a
                        // 1000px limit with a 200px banner leaves 800px.
                        val maxHeight = (constraints.maxHeight - bannerPlaceable.height).coerceAtLeast(0)
                        it.measure(constraints.copy(maxHeight = maxHeight))
                    }.first()
                    // The box takes the narrowest of both children and the width limit.
                    val width = minOf(bannerPlaceable.width, modulePlaceable.width, constraints.maxWidth)
                    // Height is the sum capped at the limit; a 200px banner over an 800px module
                    // in a 1000px limit gives exactly 1000px.
                    val height = (bannerPlaceable.height + modulePlaceable.height).coerceAtMost(constraints.maxHeight)
                    layout(width, height) {
                        // The module is centered horizontally at the top, and the banner is placed
                        // left-aligned directly below it.
                        modulePlaceable.placeRelative((width - modulePlaceable.width) / 2, 0)
                        bannerPlaceable.placeRelative(0, modulePlaceable.height)
                    }
                }
            }

            val profile = item.author.nano
            val title = profile.handle ?: ""
            val imageUri = profile.avatarUrl()
            val subtitle = profile.fullName ?: ""
            val likesCount = item.post.likes?.count ?: 0
            val commentsCount = item.post.commentCount ?: 0
            val onFollowChange = { follow: Boolean ->
                if (follow) {
                    // Follow changes go through the view model with the author's uuid.
                    model.follow(item.author.nano.uuid)
                } else {
                    model.unfollow(item.author.nano.uuid)
                }
            }

            renderItemDetails(
                profile.uuid,
                imageUri,
                title,
                subtitle,
                descriptionText,
                likesCount,
                liked,
                commentsCount,
                profile.verificationLevel,
                item.id,
                showPanel,
                Modifier.layoutId("bottomView").background(backgroundColor, RectangleShape),
                item.following,
                onFollowChange,
                item.isOwn,
                item.nft,
                backgroundColor,
                model
            )
        },
        modifier = Modifier.pointerInput(liked, item.id) {
            // A double tap anywhere on the post, not only on the module, also likes an unliked
            // post.
            detectTapGestures(
                onDoubleTap = {
                    if (!liked) {
                        model.like(item.id)
                        vibrate(context)
                    }
                }
            )
        }
    ) { measurables, constraints ->
        val bottomMeasurable = measurables.first { it.layoutId == "bottomView" }
        // The intrinsic is queried before measure, because a measurable may be measured only once.
        // The width passed is the available max width.
        val bottomHeight = bottomMeasurable.maxIntrinsicHeight(constraints.maxWidth)
        // Reading state inside the measure block makes the layout re-measure and re-place when the
        // panel flag or the module top changes.
        val panelShown = showPanel.value
        val top = moduleTop.value
        val maxHeight = constraints.maxHeight
        val maxWidth = constraints.maxWidth
        // The module may use the height the details view does not need at most, but never less
        // than the minimum height; a 2000px limit with a 400px details intrinsic gives the module
        // up to 1600px.
        val moduleConstraints = constraints.copy(
            maxHeight = max(constraints.maxHeight - bottomHeight, constraints.minHeight)
        )
        // first throws NoSuchElementException if no child carries the id; both content branches
        // put the "module" id on their root.
        val modulePlaceable = measurables.first { it.layoutId == "module" }.measure(moduleConstraints)
        // With the panel closed, the details view gets only the height the module left; when it is
        // open, the details view may use the full height.
        val bottomPlaceable = bottomMeasurable.measure(
            constraints.copy(
                maxHeight = if (!panelShown) constraints.maxHeight - modulePlaceable.height else constraints.maxHeight
            )
        )
        // The layout always takes the maximum width and height of its constraints.
        layout(maxWidth, maxHeight) {
            if (panelShown) {
                // Panel open: bottom view sticks to the bottom, module keeps its last position
                bottomPlaceable.placeRelative(0, maxHeight - bottomPlaceable.height)
                // Placing the module at the stored top keeps it where it was before the panel
                // opened.
                modulePlaceable.placeRelative(0, top)
            } else {
                // Panel closed: module and bottom view are centered together vertically
                val moduleY = (maxHeight / 2f - modulePlaceable.height / 2f - bottomPlaceable.height / 2f).toInt()
                bottomPlaceable.placeRelative(0, moduleY + modulePlaceable.height)
                modulePlaceable.placeRelative(0, moduleY)
            }
        }
    }
}

/**
 * Reads through the state object, so callers in composition or in gesture keys observe changes.
 */
fun isExpanded(state: MutableState<Boolean>): Boolean {
    return state.value
}

@Composable
fun DotSeparator() {
    // A middle dot with small horizontal padding, used between pricing parts.
    Text("·", Modifier.padding(horizontal = 4.dp), style = AppTypography.caption(Palette.textSecondary))
}

/**
 * Sizes and draws the post's media module with its player, tag overlay and mute button inside the
 * space the caller allows.
 */
@Composable
fun FeedItemContent(
    modifier: Modifier,
    expanded: Boolean,
    item: FeedItem,
    backgroundColor: Color
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Panoramas fill the width and take at least the full available height, growing to the
        // first asset's 1080 format height in dp when that is taller.
        val moduleSize = if (item.post.module.layout == ModuleType.panorama) {
            val density = LocalDensity.current
            val assetHeight = item.post.module.assets?.firstOrNull()?.formats?.full1080?.height ?: 0
            ModuleSize(maxWidth, maxOf(with(density) { assetHeight.toDp() }, maxHeight))
        } else {
            // Other layouts keep an aspect ratio taken from the first asset, else from its
            // fallback asset, else 1 (square); fitModuleSize fits it to the available box and also
            // gets the fullscreen flag.
            val fullscreen = item.post.module.layoutOptions?.ratio == LayoutType.fullscreen
            val ratio = item.post.module.assets?.firstOrNull()?.aspectRatio()
                ?: item.post.module.fallbackRatio(item.fallbackAssets)
                ?: 1f
            fitModuleSize(fullscreen, ratio, ModuleSize(maxWidth, maxHeight))
        }

        Box(
            modifier = Modifier.width(moduleSize.width).height(moduleSize.height),
            contentAlignment = Alignment.Center
        ) {
            // The media list comes from moduleMedia for this item and is read through value below.
            val media = derivedStateOf { moduleMedia(item) }
            val muteState = LocalMuteState.current
            // Builds the key from "feedItem:", then the description's characters at original
            // indices below 10 that are not newlines, then a space; "Hi\nthere friends" gives
            // "feedItem:Hithere f ".
            val key = "feedItem:" +
                item.post.description.filterIndexed { index, char -> char != '\n' && index < 10 } + ' '
            // The third argument is true only when every media entry is an image; the fourth is
            // the negated shared sound state, and ModuleView is the content the player wraps.
            ModulePlayer(media.value, key, media.value.all { it.isImage }, !muteState.state.value) {
                ModuleView(item)
            }
            val tags = item.post.tags
            // The overlay exists only for posts with tags, and it animates with expanded at the
            // bottom center of the module.
            if (!tags.isNullOrEmpty()) {
                AnimatedVisibility(visible = expanded, modifier = Modifier.align(Alignment.BottomCenter)) {
                    TagList(backgroundColor, tags)
                }
            }
            // The mute control appears only when some media entry has audio, and each press flips
            // the shared sound state.
            if (media.value.any { it.hasAudio }) {
                MuteButton(!muteState.state.value, { FlagStateLambda(muteState)(!muteState.state.value) })
            }
        }
    }
}


/**
 * Shows price text for the pricing variant, then the editions text, inside the caller's row.
 */
@Composable
fun RowScope.PricingInfo(uiPricing: UiPricing, editionsString: String) {
    when (uiPricing) {
        is ListingPricing.Discounted -> {
            // A discounted listing shows the new price large and bold, then the original price
            // struck through in smaller type.
            ThemedText(
                LanroLio.toPriceLabel(uiPricing.discountedPriceInCents),
                FontWeight.Bold,
                FontSize.l,
                TextTint.OnDominantColor
            )
            DotSeparator()
            ThemedText(
                crossedOutPrice(uiPricing.originalPriceInCents),
                FontWeight.SemiBold,
                FontSize.s,
                TextTint.OnDominantColor
            )
        }

        is ListingPricing.Regular -> {
            ThemedText(LanroLio.toPriceLabel(uiPricing.original), FontWeight.Bold, FontSize.l, TextTint.OnDominantColor)
        }

        is ListingPricing.SoldOut -> {
            // A sold out listing still shows the original price, crossed out.
            Text("Sold Out", style = AppTypography.labelStrong)
            DotSeparator()
            ThemedText(crossedOutPrice(uiPricing.original), FontWeight.SemiBold, FontSize.s, TextTint.OnDominantColor)
        }

        is ListingPricing.SoldOutWithResells -> {
            // When resales exist, the resale price follows the sold out label.
            Text("Sold Out", style = AppTypography.labelStrong)
            DotSeparator()
            ThemedText(
                LanroLio.toPriceLabel(uiPricing.resellPrice),
                FontWeight.SemiBold,
                FontSize.s,
                TextTint.OnDominantColor
            )
        }

        ListingPricing.NotResellable -> {
            //hide price, show editionsText if any
        }

        else -> {}
    }

    if (editionsString.isNotEmpty()) {
        // The separator before the editions text depends on canResell(), not on whether a price
        // was drawn above it.
        if (uiPricing.canResell()) {
            DotSeparator()
        }
        Text(editionsString, style = AppTypography.label)
    }
}


/**
 * Draws two lines: the price, then "by <creator> · #<edition>"; creator "maker" with edition 7
 * gives "by maker · #7", and with no creator only "#7" appears.
 */
@Composable
fun RowScope.CreatorLine(creator: String?, price: NftPrice?, editionNumber: Int?) {
    Column {
        // A missing price renders as empty text rather than dropping the line.
        val priceText = if (price == null) null else LanroLio.toPriceLabel(price)
        ThemedText(priceText ?: AnnotatedString(""), FontWeight.Bold, FontSize.l, TextTint.OnDominantColor)
        val builder = AnnotatedString.Builder()
        if (creator != null) {
            builder.append("by ")
            // Only the creator handle is white and semibold; the rest of the line uses the
            // secondary colour.
            builder.pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
            builder.append(creator)
            builder.pop()
            builder.append(" · ")
        }
        if (editionNumber != null) {
            builder.append("#$editionNumber")
        }
        Text(builder.toAnnotatedString(), style = AppTypography.body(Palette.textSecondary))
    }
}


/**
 * Builds the banner row from the collectible details on the left, a flexible gap, and a white pill
 * button whose label depends on the action type.
 */
@Composable
fun LanroLioAction(lanroLio: LanroLio, backgroundColor: Color, onCtaClick: () -> Unit) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        LanroLioDetails(lanroLio)
        WeightedSpacer()
        DefaultSpacer()
        Box(
            modifier = Modifier
                .heightIn(min = 32.dp)
                .clip(Corners.button)
                .background(Color.White)
                .clickable(onClick = onCtaClick)
        ) {
            // The when expression covers the three action types: anonymous collect, collect from a
            // named handle, and owner view.
            val text = when (val source = lanroLio.action.type) {
                CollectSource.Anonymous -> "Collect"
                is CollectSource.CollectFrom -> "Collect from ${source.handle}"
                CollectSource.Owner -> "View"
            }
            // The label uses the post background colour on the white pill, on one line with an
            // ellipsis.
            Text(
                text,
                Modifier.padding(horizontal = 16.dp, vertical = 8.dp).align(Alignment.Center),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.caption(backgroundColor)
            )
        }
    }
}


/**
 * Builds the pricing and editions into one annotated line shown under the creator's name in a
 * CreatorRow.
 */
@Composable
fun RowScope.PriceLine(profile: UiProfileNano, uiPricing: UiPricing, editionsString: String) {
    val store = LocalStore.current
    val displayName = profile.fullName
    val handle = profile.handle ?: ""
    val badge = profile.verificationLevel
    val annotated = AnnotatedString.Builder()
    when (uiPricing) {
        is ListingPricing.Discounted -> {
            // A discounted listing shows the discounted label, a dot, then the original price
            // struck through.
            annotated.appendLineThroughPrice(
                LanroLio.toPriceLabel(uiPricing.discountedPriceInCents),
                uiPricing.originalPriceInCents
            )
        }

        is ListingPricing.Regular -> {
            annotated.pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
            annotated.append(LanroLio.toPriceLabel(uiPricing.original))
            annotated.pop()
        }

        is ListingPricing.SoldOut -> {
            // A sold out listing shows the label followed by the struck-through original price.
            annotated.appendLineThroughPrice(AnnotatedString("Sold Out"), uiPricing.original)
        }

        is ListingPricing.SoldOutWithResells -> {
            annotated.pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
            annotated.append("Sold Out")
            annotated.pop()
            annotated.append(" · ")
            annotated.pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
            annotated.append(LanroLio.toPriceLabel(uiPricing.resellPrice))
            annotated.pop()
        }

        ListingPricing.NotResellable -> {}

        else -> {}
    }

    if (editionsString.isNotEmpty()) {
        // The dot is added only when text already precedes it: a regular price with editions text
        // gives "<price> · <editions>", and NotResellable gives the editions text alone.
        if (annotated.length > 0) {
            annotated.append(" · ")
        }
        annotated.append(editionsString)
    }
    // Tapping the row opens the creator's profile; the avatar is small and an icon drawable is
    // passed along.
    CreatorRow(
        displayName,
        handle,
        badge,
        annotated.toAnnotatedString(),
        AvatarSize.Small,
        onClick = { store.dispatch(NavigateTo(Route.Profile(ProfileIdentifier.ById(profile.uuid)))) },
        icon = R.drawable.ic_eth_white
    )
}

@Composable
fun RowScope.LanroLioDetails(lanroLio: LanroLio) {
    // When nftEvent equals 3, the creator line with resale price and edition number is shown;
    // otherwise pricing and an editions summary are shown.
    if (lanroLio.nftEvent == 3) {
        val creatorHandle = lanroLio.creator?.handle
        val pricing = lanroLio.resellListingPricing
        // No resale listing means no price; a base amount of 0 maps to Free; any other amount
        // builds a price from the amount and currency.
        val price = if (pricing == null) {
            null
        } else if (pricing.baseAmount == 0L) {
            NftPrice.Free
        } else {
            NftPrice.create(pricing.baseAmount, pricing.baseCurrency)
        }
        CreatorLine(creatorHandle, price, lanroLio.editionNumber)
    } else {
        val resources = LocalContext.current.resources
        // Remembered per resources and collectible, so the plural lookup reruns only when either
        // changes.
        val editionsString = remember(resources, lanroLio) {
            val editionsCount = lanroLio.editionsCount
            // Without an edition count there is no editions text.
            if (editionsCount == null) {
                ""
            } else if (EditionLimit.isUnlimited(editionsCount)) {
                val soldCount = lanroLio.bestGuessEditionsSold
                if (soldCount != null) {
                    resources.getQuantityString(R.plurals.editions_sold, soldCount, lanroLio.bestGuessEditionsSold)
                } else {
                    ""
                }
            } else {
                // Limited editions prefer the remaining count and fall back to the total number of
                // editions.
                lanroLio.remainingWildcardEditions?.let { resources.getQuantityString(R.plurals.editions_remaining, it, it) }
                    ?: resources.getQuantityString(R.plurals.editions, editionsCount, editionsCount)
            }
        }
        val creator = lanroLio.creator
        // With a known creator the line goes into a creator row; without one, plain pricing info
        // is shown.
        if (creator == null) {
            PricingInfo(lanroLio.uiPricing, editionsString)
        } else {
            PriceLine(creator, lanroLio.uiPricing, editionsString)
        }
    }
}

/**
 * Shows a rounded chip with the tag's label and reports the raw tag when tapped.
 */
@Composable
fun AcceptedTagChip(acceptedTag: String, onTagClicked: (String) -> Unit) {
    val shape = CircleShape
    val label = tagLabel(acceptedTag)
    val style = TextStyle(
        color = Color.White,
        fontSize = FontSize.xs.sizeSp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Fonts.family
    )
    val chipModifier = Modifier
        .clip(shape)
        .border(1.dp, Palette.outline, shape)
        .background(Palette.surface)
        .heightIn(min = 32.dp)
    // Remembered so the click lambda stays the same object across recompositions until the tag or
    // callback changes.
    val onClick = remember(onTagClicked, acceptedTag) {
        { onTagClicked(acceptedTag) }
    }

    // Click is applied before padding, so the padded area is part of the tap target.
    Text(
        label,
        chipModifier.clickable(onClick = onClick).padding(8.dp),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style
    )
}

/**
 * Wraps tag chips across lines; tapping one navigates to that hashtag's listing.
 */
@Composable
fun TagList(backgroundColor: Color, tags: List<String>) {
    val store = LocalStore.current
    Box(modifier = Modifier.border(1.dp, Palette.outline, RectangleShape).background(backgroundColor)) {
        FlowRow(Modifier.background(Palette.surface, RectangleShape).padding(16.dp)) {
            tags.forEach {
                AcceptedTagChip(it, { clickedTag -> store.dispatch(NavigateTo(Route.HashtagListing(clickedTag))) })
            }
        }
    }
}

/**
 * Gives the whole string the given weight and a string annotation whose tag and value are both
 * tag, so click handling can find it with getStringAnnotations.
 */
fun boldAnnotated(text: String, fontWeight: FontWeight, tag: String) =
    buildAnnotatedString {
        append(text)
        addStyle(style = SpanStyle(fontWeight = fontWeight), start= 0, end = text.length)
        addStringAnnotation(
            tag = tag, annotation = tag,
            start = 0, end = text.length
        )
    }

/**
 * Appends the amount in white semibold, a dot, then the price label struck through, and pops each
 * style it pushes.
 */
fun AnnotatedString.Builder.appendLineThroughPrice(
    amount: AnnotatedString,
    lineThroughPrice: NftPrice
) {
    pushStyle(SpanStyle(color = Color.White, fontWeight = FontWeight.SemiBold))
    append(amount)
    pop()
    append(" · ")
    pushStyle(
        SpanStyle(
            color = Color.White,
            fontWeight = FontWeight.SemiBold,
            textDecoration = TextDecoration.LineThrough,
        )
    )
    append(LanroLio.toPriceLabel(lineThroughPrice))
    pop()
}

/**
 * Returns a click-offset handler that reports mentions only, with no plain-click action.
 */
fun withTruncation(
    annotatedString: AnnotatedString,
    onMentionClick: (String) -> Unit
): (Int) -> Unit {
    return MentionClickLambda(annotatedString, { it?.let(onMentionClick) }, null)
}

/**
 * Looks up a fallback asset by the first asset's uuid and returns its crop ratio, or null when no
 * fallback matches.
 */
fun Module.fallbackRatio(fallbackAssets: Map<String, PotentialAsset>): Float? {
    val fallback = fallbackAssets[assets?.firstOrNull()?.uuid]
    if (fallback == null) return null

    // The flag passed is true only for the doubleHorizontal layout.
    val aspectRatio = fallback.cropAspectRatio(layout == ModuleType.doubleHorizontal)
    return aspectRatio
}

/**
 * Returns width over height of the video format for videos and of the 1080 format otherwise, or
 * null when that format is missing; 1080 by 1350 gives 0.8.
 */
fun Asset.aspectRatio(): Float? {
    val videoFormat = if (this.kind == AssetKind.video) {
        this.formats?.video
    } else {
        this.formats?.full1080
    }
    return (videoFormat?.width?.toFloat()?.div(videoFormat.height.toFloat()))
}
