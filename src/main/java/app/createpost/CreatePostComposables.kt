/*
 * Builds the create-post screen in Compose as a scrolling column holding a top bar, a caption
 * editor with a module preview, a tag input, a featured switch and a thumbnail row. Data flows in
 * from CreatePostViewModel, whose LiveData values are observed as Compose state. User input flows
 * out through handler objects built around the model or around the dispatcher taken from
 * Locals.DispatcherLocal. Most fields sit inside ContentBox, which gives each one the same rounded
 * border and background. Tags are laid out by TagsFlowRow, which computes wrapped positions and
 * hands them to FlowRowPlacementBlock to place the children.
 */
package app.createpost

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.miviza.MiviZaView
import app.comments.ui.InputMention
import app.comments.ui.MentionHighlighter
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset
import app.feed2.VideoItem
import app.feed2.VideoPlayersContainer
import app.navigation.routes.Route
import app.state2.Locals
import app.state2.NavigateTo
import app.ui.common.AppColors
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.theme.appSwitchColors
import app.ui.toolbar.BackButton
import app.ui.toolbar.PublishButton
import app.ui.toolbar.ToolbarTitle
import app.ui.toolbar.TopBarHeight
import app.ui.utils.hideKeyboardOnTaps as keyboardAware
import com.welnenia.R
import com.welnenia.ui.createPost.CreatePostViewModel
import kotlin.math.roundToInt

/**
 * Composables for the create-post screen.
 */
object CreatePostComposables {
    /**
     * Shared 8dp unit, used both as the corner radius of defaultShape and as the gap between
     * children in TagsFlowRow.
     */
    val defaultSpacing: Dp = 8.dp
    val defaultShape = RoundedCornerShape(defaultSpacing)
}

@Composable
fun CreatePostScreen(model: CreatePostViewModel = viewModel()) {
    val dispatcher = Locals.DispatcherLocal.current
    // The screen draws nothing until the view model has posted a first state. The other LiveData
    // values below start from the defaults given to observeAsState until they emit.
    val state = model.postState.observeAsState().value ?: return

    val assets = state.moduleState.assets
    val backgroundColor = state.durationMillis
    val moduleType = state.moduleState.module
    val caption = model.captionInput.query.observeAsState("")
    val mentions = model.captionInput.mentions.observeAsState(emptySet())
    val isPublishing = model.isPublishing.observeAsState(false)
    val isFeatured = model.isFeatured.observeAsState(false)

    MiviZaView(isPublishing.value) {
        // The status-bar and navigation-bar paddings keep the form clear of the system bars, and
        // verticalScroll lets the whole form scroll when it is taller than the screen.
        Column(
            Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .composed { statusBarsPadding() }
                .composed { navigationBarsPadding() }
                .verticalScroll(rememberScrollState())
                .keyboardAware()
        ) {
            PublishTopBar("New Publication", LoadAssetsAction(model))
            Spacer(Modifier.height(16.dp))
            // The 16dp spacers act as side margins, and weight(1f) gives the inner column all the
            // width left between them.
            Row {
                Spacer(Modifier.width(16.dp))
                Column(Modifier.weight(1f)) {
                    LabelWithCounter("Write a caption", caption.value.length, "1400")
                    Spacer(Modifier.height(8.dp))
                    // The preview is passed as a lambda so that CaptionEditor draws it inside its
                    // own bordered 56dp thumbnail box.
                    CaptionEditor(
                        caption.value,
                        { ModulePreview(moduleType, assets) },
                        mentions.value,
                        TextChangeHandler(dispatcher)
                    )
                    Spacer(Modifier.height(16.dp))
                    // The counter shows how many tags are accepted so far, next to the figure 10.
                    LabelWithCounter("Tags", state.acceptedTags.size, "10")
                    Spacer(Modifier.height(8.dp))
                    TagsInput(
                        state.acceptedTags,
                        state.tagTextInput,
                        TagChangeHandler(dispatcher),
                        TagRemoveHandler(dispatcher)
                    )
                    Spacer(Modifier.height(32.dp))
                    FieldDivider()
                    Spacer(Modifier.height(32.dp))
                    FeaturedToggle(isFeatured.value, FeaturedToggleHandler(model))
                    Spacer(Modifier.height(16.dp))
                    // The module's layout, Single until another is chosen, labels the picker
                    run {
                        // The label is looked up through the layout's string resource, so it
                        // follows the current locale.
                        ThumbnailSelector(stringResource(state.moduleState.layout.labelRes))
                        Spacer(Modifier.height(16.dp))
                    }
                }
                Spacer(Modifier.width(16.dp))
            }
        }
    }
}

@Composable
fun PublishTopBar(title: String, onPublisClicked: () -> Unit) {
    // Box stacks the back button, title and publish button in one area, so where each one sits
    // depends on those composables themselves.
    Box(
        Modifier
            .fillMaxWidth()
            .heightIn(min = TopBarHeight)
    ) {
        BackButton()
        ToolbarTitle(title, false)
        PublishButton(onPublisClicked)
    }
}

@Composable
fun TagsInput(
    acceptedTags: List<String>,
    tagTextInput: String,
    onTagInputChanged: (String) -> Unit,
    removeTag: (String) -> Unit
) {
    // The dispatcher read here is passed to TagInputField together with the change and remove
    // handlers.
    val dispatcher = Locals.DispatcherLocal.current
    ContentBox {
        Spacer(Modifier.width(16.dp))
        // A vertically centred "#" marks the row as the tag field, before the flowing tags.
        Text(
            "#",
            Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                color = AppColors.secondaryText,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.family
            )
        )
        TagsFlowRow(Modifier.padding(start = 16.dp, top = 16.dp)) {
            TagInputField(acceptedTags, tagTextInput, onTagInputChanged, removeTag, dispatcher)
        }
    }
}

@Composable
fun CaptionEditor(
    caption: String,
    modulePreview: @Composable () -> Unit,
    mentions: Set<InputMention>,
    updateText: (String) -> Unit,
    imeAction: ImeAction = ImeAction.None,
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    ContentBox {
        // The box is clipped to the same shape its border uses, so preview content cannot draw
        // past the rounded corners.
        Box(
            Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                .size(56.dp)
                .clip(CreatePostComposables.defaultShape)
                .border(1.dp, AppColors.border, CreatePostComposables.defaultShape)
        ) {
            modulePreview()
        }
        // The field takes the row width left after the thumbnail. MentionHighlighter only changes
        // how the text looks, using the mentions set, while the value sent to updateText stays the
        // plain caption.
        TextField(
            value = caption,
            onValueChange = updateText,
            modifier = Modifier.weight(1f),
            textStyle = TextStyle(
                color = Color.White,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.family
            ),
            placeholder = ComposeCache.content,
            visualTransformation = MentionHighlighter(mentions),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                keyboardType = KeyboardType.Text,
                imeAction = imeAction
            ),
            keyboardActions = keyboardActions,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}

@Composable
fun ContentBox(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
    // The clip comes before the background so the fill stays inside the rounded corners. The
    // border is then drawn on top with the same shape.
    Row(
        modifier
            .fillMaxWidth()
            .clip(CreatePostComposables.defaultShape)
            .background(AppColors.background)
            .border(1.dp, AppColors.border, CreatePostComposables.defaultShape)
    ) {
        content()
    }
}

@Composable
fun FieldDivider() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.border)
    )
}

@Composable
fun ModulePreview(moduleType: ModuleType, assets: List<PotentialAsset>) {
    // The remember block is keyed on assets, so the video list is rebuilt only when the asset list
    // changes. The index is the position in the full assets list, because mapIndexedNotNull also
    // counts skipped items. For example, [image, video, video] gives VideoItems with index 1 and
    // 2.
    val videos = remember(assets) {
        assets.mapIndexedNotNull { index, asset ->
            asset.videoData?.let { VideoItem(index, asset.uri, it.hasAudio) }
        }
    }
    // Everything inside the preview reads DefaultFalseLocal as true.
    CompositionLocalProvider(Locals.DefaultFalseLocal provides true) {
        VideoPlayersContainer(videos, "preview", false) {
            TagsContent(moduleType, assets)
        }
    }
}

@Composable
fun FeaturedToggle(featured: Boolean, onFeaturedChange: (Boolean) -> Unit) {
    ContentBox(Modifier.heightIn(min = 72.dp)) {
        Spacer(Modifier.width(16.dp))
        CreatePostLabel("Feature on your profile")
        // The weighted spacer takes up all the free width, which pushes the switch to the end
        // edge.
        Spacer(Modifier.weight(1f))
        Switch(
            checked = featured,
            onCheckedChange = { onFeaturedChange(it) },
            modifier = Modifier.align(Alignment.CenterVertically),
            colors = appSwitchColors()
        )
        Spacer(Modifier.width(16.dp))
    }
}

// Lays the children out left to right, wrapping to a new row when the next child does not fit.
@Composable
fun TagsFlowRow(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    // The spacing is converted to whole pixels. At density 2.0, 8dp becomes 16px.
    val spacing = with(LocalDensity.current) { CreatePostComposables.defaultSpacing.toPx() }.roundToInt()
    Layout(content = content, modifier = modifier) { measurables, constraints ->
        val maxWidth = constraints.maxWidth
        // Each child is measured with the parent's full constraints, so a single child may be as
        // wide as the whole row.
        val placeables = measurables.map { it.measure(constraints) }
        // Every row gets the same height, that of the tallest child. Content must emit at least
        // one child, since maxOf throws on an empty list.
        val rowHeight = placeables.maxOf { it.height }
        val positions = mutableListOf<IntOffset>()
        var y = 0
        var x = 0
        for (placeable in placeables) {
            // The wrap test also counts the gap after the child. For example, with maxWidth 100,
            // spacing 8 and widths 40, 40, 30, the children land at (0,0) and (48,0). The third
            // child gives 30+96+8=134, which is more than 100, so it wraps to (0, rowHeight+8).
            if (placeable.width + x + spacing > maxWidth) {
                y += rowHeight + spacing
                x = 0
            }
            positions.add(IntOffset(x, y))
            x += placeable.width + spacing
        }
        // The width is always the maximum allowed. The height is the top of the last row plus one
        // row height.
        layout(
            constraints.maxWidth,
            rowHeight + y,
            placementBlock = FlowRowPlacementBlock(placeables, positions)
        )
    }
}

@Composable
fun ThumbnailSelector(selectedThumbnailString: String) {
    val dispatcher = Locals.DispatcherLocal.current
    // Tapping anywhere in the row dispatches NavigateTo(Route.Wallet).
    ContentBox(
        Modifier
            .heightIn(min = 72.dp)
            .clickable { dispatcher.dispatch(NavigateTo(Route.Wallet)) }
    ) {
        Spacer(Modifier.width(16.dp))
        CreatePostLabel(stringResource(R.string.profile_thumbnail))
        Spacer(Modifier.weight(1f))
        Text(
            selectedThumbnailString,
            Modifier.align(Alignment.CenterVertically),
            style = TextStyle(
                color = Color.White,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = ProximaNovaFonts.family
            )
        )
        Spacer(Modifier.width(8.dp))
        // The chevron has a null content description, so accessibility services skip it.
        Icon(
            painterResource(R.drawable.ic_chevron),
            null,
            Modifier
                .size(16.dp)
                .align(Alignment.CenterVertically),
            tint = Color.White
        )
        Spacer(Modifier.width(16.dp))
    }
}
