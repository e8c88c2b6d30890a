/*
 * Renders the prerequisites editor: a note naming the NFT, one scrolling row of rule cards, an
 * item built by CollectionItemContent, and a bottom toggle for adding options. PreReqsScreen
 * observes the view model's LiveData and passes each emitted PreReqsUiModel to PreReqsContent.
 * PreReqsContent derives a square card size from the screen width and hands it down through
 * RuleList, RuleListItem and RuleCard. Clicks never edit the model here; they send actions through
 * the dispatcher from LocalActionDispatcher, so the cards change only when the view model emits
 * again.
 */
package app.lazylist

import app.state2.Locals.DispatcherLocal as LocalActionDispatcher
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.toolbar.TopBarClickableCaption as ToolbarTextButton
import app.ui.toolbar.TopBar
import app.navigation.NavigateBack as DoneAction
import androidx.compose.runtime.livedata.observeAsState
import com.welnenia.R
import com.welnenia.ui.preReqs.PreReqsViewModel
import arrow.core.Either
import app.avatar.AvatarImage as RemoteImage
import app.createModule.preview.PotentialAsset as PreviewMedia
import app.avatar.withBackground as fillBackground
import app.ui.common.parseHex
import app.ui.common.AppColors
import app.ui.common.CardShape
import theme.HorizontalEdgeSpacer
import theme.HorizontalGapSpacer
import theme.TextStyles
import theme.VerticalGapSpacer

/**
 * Matches the 16dp start padding of the rule row, which computeOffset subtracts once.
 */
val BaseSpacing = 16.dp

/**
 * Size of the plus icon after a card; computeOffset reserves room for two of them.
 */
val IconSpacing = 24.dp

// Size of one rule card derived from the available width.
fun computeOffset(maxWidth: Dp): Dp {
    // Subtracts the row's start padding and two plus-icon runs of 16 + 24 + 16 dp, then splits the
    // rest among two and three-eighths cards, so part of a third card shows. For 360dp: 360 - 16 -
    // 112 = 232, and 232 / 2.375 ≈ 97.7dp per card.
    val height = (maxWidth - BaseSpacing - (ContentSpacing * 2 + IconSpacing) * 2) / (2 + 0.375f)
    return height
}

/**
 * Used for the spacers on both sides of the plus icon, so changing BaseSpacing also widens those
 * gaps and shrinks the cards.
 */
val ContentSpacing = BaseSpacing

@Composable
fun RowScope.ToggleCheckbox(checked: Boolean, onToggled: () -> Unit) {
    // Both looks call onToggled on click, so the caller decides what a click means; the weight
    // fills the width left in the enclosing Row.
    Crossfade(targetState = checked, modifier = Modifier.weight(1f)) { isChecked ->
        if (isChecked) {
            IconWithLabel(
                color = Color.White,
                iconRes = R.drawable.ic_gradient_checkbox_in_white_circle,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CardShape)
                    .background(AppColors.gradientBrush)
                    .clickable { onToggled.invoke() }
            )
        } else {
            IconWithLabel(
                color = AppColors.colorDeepGreen,
                iconRes = R.drawable.ic_empty_circle,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(CardShape)
                    .border(1.dp, AppColors.colorOutline, CardShape)
                    .clickable { onToggled.invoke() }
            )
        }
    }
}

@Composable
fun IconWithLabel(color: Color, iconRes: Int, modifier: Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        HorizontalEdgeSpacer()
        // The label text is fixed whatever the color or icon; only its color changes, and weight 1
        // gives it all width left by the spacers and the icon.
        Text(
            text = buildAnnotatedString {
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                append("Any")
                pop()
                append(" of my NFT")
            },
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            style = TextStyles.labelStyle(color)
        )
        HorizontalGapSpacer()
        Image(
            painter = painterResource(id = iconRes), contentDescription = null,
            modifier = Modifier
                .padding(vertical = 16.dp)
                .size(16.dp)
        )
        HorizontalEdgeSpacer()
    }
}

@Composable
fun RuleImage(url: String?, media: PreviewMedia?, size: Dp) {
    // url wins when both are given, media is used only when url is null, and with neither a
    // deep-green box of the same size fills the slot.
    when {
        url != null -> RemoteImage(
            url,
            Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .size(size)
        )
        media != null -> RemoteImage(
            media.uri,
            Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .size(size)
        )
        else -> Box(
            modifier = Modifier
                .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .background(AppColors.colorDeepGreen)
                .size(size)
        )
    }
}

/**
 * After the card comes a plus icon when checked is true, else an edge spacer when center is true,
 * else nothing. bgColor tints only the plus icon, and icon is drawn over the card.
 */
@Composable
fun RuleListItem(
    item: SelectionOption,
    height: Dp,
    bgColor: Color,
    checked: Boolean,
    center: Boolean,
    icon: (@Composable BoxScope.() -> Unit)?
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // None and the placeholders draw the same blank outlined card.
        when (item) {
            is SelectionOption.NoneOption -> RuleCard(
                height = height,
                bgColor = Either.Left(AppColors.colorOutline),
                label = "",
                image = {},
                content = icon
            )
            is SelectionOption.FolderPlaceholder, is SelectionOption.PostPlaceholder -> RuleCard(
                height = height,
                bgColor = Either.Left(AppColors.colorOutline),
                label = "",
                image = {},
                content = icon
            )
            is SelectionOption.AnyOfMyNfts -> RuleCard(
                height = height,
                bgColor = Either.Right(AppColors.gradientBrush),
                label = "Any of my NFT",
                image = {
                    Box {
                        // Sized 4dp under the card width so it fits inside the 2dp padding
                        // RuleCard puts on each side of the image.
                        RuleImage(url = item.avatarDownloadUrl, media = null, size = height - 4.dp)
                        Icon(
                            painter = painterResource(id = R.drawable.ic_nft_fill),
                            contentDescription = null,
                            modifier = Modifier
                                .align(Alignment.BottomCenter)
                                .padding(bottom = 8.dp)
                                .size(24.dp),
                            tint = Color.White
                        )
                    }
                },
                content = icon
            )
            is SelectionOption.AnyOfFolder -> {
                // A folder with no cover still gets a card: the image falls back to the deep-green
                // box, and a null title gives an empty label.
                val asset = item.folderPublic.cover
                RuleCard(
                    height = height,
                    bgColor = Either.Left(asset?.dominantColor.parseHex()),
                    label = item.folderPublic.title ?: "",
                    image = {
                        Box {
                            RuleImage(
                                url = asset?.formats?.thumb360?.downloadUrl,
                                media = null,
                                size = height - 4.dp
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_collection),
                                contentDescription = null,
                                modifier = Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(bottom = 8.dp)
                                    .size(24.dp),
                                tint = Color.White
                            )
                        }
                    },
                    content = icon
                )
            }
            is SelectionOption.Post -> RuleCard(
                height = height,
                bgColor = Either.Left(item.nftCreationGalleryItem.backgroundColor),
                label = item.nftCreationGalleryItem.title,
                image = {
                    RuleImage(url = item.nftCreationGalleryItem.baseGalleryItem.post?.module?.assets?.firstOrNull()?.formats?.thumb360?.downloadUrl, media = null, size = height - 4.dp)
                },
                content = icon
            )
        }
        // This checked comes from RuleList's endWithPlus; the spacer, icon, spacer run here is the
        // 56dp gap computeOffset subtracts.
        if (checked) {
            Spacer(modifier = Modifier.width(ContentSpacing))
            Icon(
                painter = painterResource(id = R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier.size(IconSpacing),
                tint = bgColor
            )
            Spacer(modifier = Modifier.width(ContentSpacing))
        } else if (center) {
            HorizontalEdgeSpacer()
        }
    }
}

/**
 * Builds a height-by-height card clipped to CardShape and filled from either a color or a brush.
 * The image box takes the height left by the one-line ellipsized label and the two gaps, and
 * content sits in the outer Box after the Column, so it draws on top and is clipped to the card.
 */
@Composable
fun RuleCard(
    height: Dp,
    bgColor: Either<Color, Brush>,
    label: String,
    image: @Composable () -> Unit,
    content: (@Composable BoxScope.() -> Unit)?
) {
    Box(modifier = Modifier.clip(CardShape)) {
        Column(
            modifier = Modifier
                .width(height)
                .height(height)
                .fillBackground(bgColor),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .padding(2.dp)
                    .weight(1f)
            ) {
                image()
            }
            VerticalGapSpacer()
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyles.cardLabel
            )
            VerticalGapSpacer()
        }
        // Null content draws no overlay; RuleList passes null when its checked flag is false.
        if (content != null) {
            content()
        }
    }
}

/**
 * RuleList passes the option's position in the row as collectionSize. Clickable comes before
 * padding, so the touch area is 13 + 13 + 13 = 39dp square while the glyph is 13dp.
 */
@Composable
fun BoxScope.DismissIcon(index: Int, collectionSize: Int) {
    val dispatcher = LocalActionDispatcher.current
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = null,
        modifier = Modifier
            .align(Alignment.TopEnd)
            .clickable { dispatcher.dispatch(RemoveOptionAction(index, collectionSize)) }
            .padding(13.dp)
            .size(13.dp),
        tint = Color.White
    )
}

@Composable
fun RuleList(
    rules: PreReqRuleUiModel,
    height: Dp,
    index: Int,
    bgColor: Color,
    endWithPlus: (Int) -> Boolean,
    checked: Boolean,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 16.dp)
    ) {
        // An empty rule still takes a card's height, so the content below does not move when the
        // first option arrives.
        if (rules.items.isEmpty()) {
            item {
                Spacer(modifier = Modifier.height(height))
            }
        } else {
            val options = rules.items
            items(options.size) { optionIndex ->
                val dismiss: (@Composable BoxScope.() -> Unit)? = if (checked) {
                    { DismissIcon(index, optionIndex) }
                } else {
                    null
                }
                // Every card but the last gets an edge spacer; the last gets a plus only if
                // endWithPlus allows. With three options and endWithPlus true at index 2, cards 0
                // and 1 get spacers and card 2 the plus.
                RuleListItem(
                    item = options[optionIndex],
                    height = height,
                    bgColor = bgColor,
                    checked = endWithPlus(optionIndex),
                    center = optionIndex < options.lastIndex,
                    icon = dismiss
                )
            }
        }
    }
}

/**
 * The two weighted line parts split the height left after the "OR" label equally, keeping the
 * label centered.
 */
@Composable
fun OrDividerVertical(textColor: Color, color: Color) {
    Column(
        modifier = Modifier
            .fillMaxHeight()
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OrDividerVerticalPart(color = color)
        Text(
            text = "OR",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = TextStyles.captionStyle(textColor)
        )
        OrDividerVerticalPart(color = color)
    }
}

@Composable
fun ColumnScope.OrDividerVerticalPart(color: Color) {
    Box(
        modifier = Modifier
            .weight(1f)
            .width(1.dp)
            .background(color)
    )
}

/**
 * The same layout turned sideways, inside 16dp side padding.
 */
@Composable
fun OrDividerHorizontal(textColor: Color, color: Color) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        OrDividerHorizontalPart(color = color)
        Text(
            text = "OR",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 16.dp),
            style = TextStyles.captionStyle(textColor)
        )
        OrDividerHorizontalPart(color = color)
    }
}

@Composable
fun RowScope.OrDividerHorizontalPart(color: Color) {
    Box(
        modifier = Modifier
            .weight(1f)
            .height(1.dp)
            .background(color)
    )
}

@Composable
fun DoneButtonBar() {
    val dispatcher = LocalActionDispatcher.current
    // Only the second of TopBar's three slots has content.
    TopBar(
        {},
        {
            Box {
                ToolbarTextButton(
                    "Done",
                    Alignment.CenterEnd,
                    AppColors.colorDeepGreen,
                    onClick = { dispatcher.dispatch(DoneAction) }
                )
            }
        },
        {}
    )
}

/**
 * For a title Sunset this reads: To collect "Sunset" collectors need to own:
 */
@Composable
fun CollectorsNoteText(nftTitle: String) {
    Text(
        text = buildAnnotatedString {
            append("To collect \"")
            pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
            append(nftTitle)
            pop()
            append("\" collectors need to own:")
        },
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 16.dp),
        style = TextStyles.noteText
    )
}

/**
 * Shows only the first rule; an AnyOfMyNfts option blocks further additions, and LimitDialog
 * appears when adding is tried with no assets, hiding again through its callback.
 */
@Composable
fun PreReqsContent(uiModel: PreReqsUiModel) {
    var showDialog by remember { mutableStateOf(false) }

    if (showDialog) {
        LimitDialog {
            showDialog = false
        }
    }
    val dispatcher = LocalActionDispatcher.current
    // With no rules, an empty placeholder rule with id "0" keeps the layout working.
    val rules = uiModel.preReqsRules.items.firstOrNull() ?: PreReqRuleUiModel("0", emptyList())
    val hasAnyOfMyNfts = rules.items.any { it is SelectionOption.AnyOfMyNfts }
    // With an empty rule or an AnyOfMyNfts option present, the bottom toggle is hidden.
    val canAddMore = rules.items.isNotEmpty() && !hasAnyOfMyNfts
    BoxWithConstraints {
        // maxWidth is in pixels, so it is converted to dp first; the card size is recomputed only
        // when that width changes.
        val availableWidth = with(LocalDensity.current) { constraints.maxWidth.toDp() }
        val itemSize = remember(availableWidth) { computeOffset(availableWidth) }
        // Rebuilt whenever uiModel.assets changes; the toggle's click reads it to choose between
        // the dialog and dispatching.
        val assets = remember(uiModel.assets) { uiModel.assets.toMutableStateList() }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(vertical = 16.dp)
        ) {
            item {
                CollectorsNoteText(uiModel.nftTitle)
            }
            item {
                // A plus follows only the last card, and only when no AnyOfMyNfts option is
                // present.
                RuleList(
                    rules = rules,
                    height = itemSize,
                    index = 0,
                    bgColor = AppColors.colorDeepGreen,
                    endWithPlus = { !hasAnyOfMyNfts && it == rules.items.lastIndex },
                    checked = true
                )
            }
            // "Any of my NFT", or "1 from collection..." (the folders picker) while it is off.
            item { CollectionItemContent(hasAnyOfMyNfts, ResetRulesAction(dispatcher))(this) }
        }
        // Overlays the bottom of the list and fades with canAddMore; the toggle always shows
        // unchecked.
        Crossfade(targetState = canAddMore, modifier = Modifier.align(Alignment.BottomCenter)) { visible ->
            if (visible) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    ToggleCheckbox(checked = false) {
                        if (assets.isEmpty()) {
                            showDialog = true
                        } else {
                            dispatcher.dispatch(PreReqsLensUpdater())
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun PreReqsScreen(model: PreReqsViewModel = viewModel()) {
    // The background is applied before the inset padding, so white extends under the system bars
    // while the content sits inside them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .composed(factory = ThemeSolidModifier.Instance)
            .composed(factory = ThemeGradientModifier.Instance)
    ) {
        DoneButtonBar()
        // Until the LiveData holds a non-null value, only the Done bar shows.
        model.prerequisites.observeAsState().value?.let { PreReqsContent(uiModel = it) }
    }
}
