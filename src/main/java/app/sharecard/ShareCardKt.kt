/*
 * Builds a screen for sharing a profile card, made of image loading, card rendering and save/share
 * actions. ShareCardRoute reads the view model and hands its values to ShareCardWithData, which
 * holds all screen state. That state covers the avatar and cover load results, the chosen
 * background and ratio, and two rendered bitmaps. Keyed LaunchedEffects load both images through
 * loadBitmap into Resource values. Once the images have arrived, two ShareCardSheet instances
 * report bitmaps: one becomes the on-screen preview in ShareCardLayout, the other is the bitmap
 * that saving and the top-bar share button use. Background and ratio reach the card content
 * through composition locals that must be provided above any reader.
 */
package app.sharecard

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.common.AppColors
import app.ui.common.ProximaNovaFonts as AppFonts
import app.ui.common.Resource
import app.ui.common.TextSize
import app.ui.toolbar.TopBar
import app.ui.toolbar.Slot as ThreeSectionSlot
import sharecard.BackgroundList as ShareCardBackgroundsRow
import sharecard.backgroundOptions as rememberShareCardBackgrounds
import sharecard.saveBitmapToPictures as saveBitmapToGallery
import sharecard.shareBitmap
import sharecard.applyBackground as shareCardBackground
import sharecard.requestStoragePermission as withStoragePermission
import coil.bitmap.BitmapPool
import coil.imageLoader
import coil.request.ImageRequest
import coil.size.Scale
import coil.size.Size
import app.transform.CircleCropTransformation
import app.transform.Transformation
import com.welnenia.R
import com.welnenia.ui.shareCard.ShareCardViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Has no usable default: reading it outside a CompositionLocalProvider throws, so
 * ShareCardWithData provides it around both card sheets.
 */
val ShareCardBackgroundLocal = compositionLocalOf<ShareCardBackground> { error("no background") }
/**
 * Same rule as the background local. Whatever reads it gets the ratio currently selected in
 * ShareCardWithData.
 */
val ShareCardRatioLocal = compositionLocalOf<CardFormat> { error("no ratio") }

/**
 * Draws one footer social icon at a fixed 20dp, tinted with the card's content colour so it
 * matches the text. It has no content description, so accessibility services skip it.
 */
@Composable
fun drawSocialIcon(@DrawableRes iconRes: Int, tint: Color) {
    Icon(
        painter = painterResource(id = iconRes),
        contentDescription = null,
        modifier = Modifier.size(20.dp),
        tint = tint
    )
}

/**
 * Stateless controls panel: every value comes from the caller and every change goes back through a
 * callback. ShareCardWithData owns the real state.
 */
@Composable
internal fun ShareCardLayout(
    bitmap: Bitmap?,
    shareCardBackgroundList: List<ShareCardBackground>,
    shareCardBackground: ShareCardBackground,
    onShareCardBackgroundChanged: (ShareCardBackground) -> Unit,
    selectedShareCardRatio: CardFormat,
    onShareCardRatioChanged: (CardFormat) -> Unit,
    onSaveImageClicked: () -> Unit,
    avatar: Resource<Bitmap?>?,
    onRetryAvatar: () -> Unit,
    cover: Resource<Bitmap?>?,
    onRetryCover: () -> Unit
) {
    // One value serves as both the border corner radius and the inner padding, so content keeps
    // the same inset as the rounded corner.
    val padding: Dp = 16.dp
    Box(
        modifier = Modifier
            .border(1.dp, AppColors.colorPale, RoundedCornerShape(padding))
            .padding(padding)
    ) {
        // Start and end are measured first at full height, so the toggles, background row and
        // share button keep their size. The preview in the middle shrinks to what is left.
        ThreeSectionLayout(
            startHighMeasurePriority = {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // Each toggle compares its own format with the selection, so exactly one shows
                    // as selected. Tapping either one reports its format upward.
                    RatioToggle(CardFormat.Story, selectedShareCardRatio == CardFormat.Story, onShareCardRatioChanged)
                    Spacer(Modifier.width(16.dp))
                    RatioToggle(CardFormat.Post, selectedShareCardRatio == CardFormat.Post, onShareCardRatioChanged)
                }
                Spacer(Modifier.height(16.dp))
            },
            middleLowMeasurePriority = {
                Surface(
                    modifier = Modifier.wrapContentSize(),
                    shape = RoundedCornerShape(16.dp),
                    elevation = 2.dp
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        // The preview bitmap is null until the preview sheet has reported one, and
                        // only the retry button (if any) is shown before then.
                        if (bitmap != null) {
                            Image(bitmap.asImageBitmap(), contentDescription = null)
                        }
                        // An avatar error takes precedence: if both loads failed, only the avatar
                        // retry shows until that load stops failing. The cover retry then appears.
                        if (avatar is Resource.Error) {
                            TextButton(onClick = onRetryAvatar) {
                                Text("Tap to retry avatar")
                            }
                        } else if (cover is Resource.Error) {
                            TextButton(onClick = onRetryCover) {
                                Text("Tap to retry cover")
                            }
                        }
                    }
                }
            },
            endHighMeasurePriority = {
                Spacer(Modifier.height(8.dp))
                ShareCardBackgroundsRow(
                    shareCardBackgroundList,
                    shareCardBackground,
                    onShareCardBackgroundChanged
                )
                Spacer(Modifier.height(8.dp))
                ShareButton(onSaveImageClicked)
            }
        )
    }
}

/**
 * Static hint text; only the tag portion is drawn in semi-bold, the rest uses the normal weight
 * given in the style.
 */
@Composable
fun ShareHintText() {
    Text(
        text = buildAnnotatedString {
            append("Share your link and tag us ")
            withStyle(
                style = SpanStyle(fontWeight = FontWeight.SemiBold)
            ) {
                append("@linkloftapp")
            }
            append("! People who open the app tapping on your link will automatically follow you 🚀")
        },
        style = TextStyle(
            color = AppColors.colorAccent,
            fontSize = TextSize.s.size,
            fontWeight = FontWeight.Normal,
            fontFamily = AppFonts.family,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Static centred heading drawn in the bold, large text style.
 */
@Composable
fun CommunityText() {
    Text(
        text = "Grow your community",
        style = TextStyle(
            color = AppColors.colorGreen,
            fontSize = TextSize.l.size,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.family,
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Shows the profile link and a copy button; the handle part of the link is emphasised.
 */
@Composable
private fun LinkRow(handle: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.colorPale),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = buildAnnotatedString {
                append("linkloft.example/")
                withStyle(
                    style = SpanStyle(fontWeight = FontWeight.SemiBold)
                ) {
                    append(handle)
                }
            },
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            style = TextStyle(
                color = AppColors.colorAccent,
                fontSize = TextSize.s.size,
                fontWeight = FontWeight.Normal,
                fontFamily = AppFonts.family,
                textAlign = TextAlign.Start
            )
        )
        // Context and clipboard are read here in composition because composition locals cannot be
        // read inside the onClick lambda.
        val context = LocalContext.current
        val clipboard = LocalClipboardManager.current
        // The copied text adds the https scheme, which the displayed text omits. A toast confirms
        // the copy.
        IconButton(onClick = {
            clipboard.setText(AnnotatedString("https://" + "linkloft.example/" + handle))
            Toast.makeText(context, "Link copied to clipboard", Toast.LENGTH_LONG).show()
        }) {
            Icon(painter = painterResource(id = R.drawable.ic_copy), contentDescription = null)
        }
    }
}

/**
 * Measures the start and end slots first and gives the middle slot only the height that is left.
 */
@Composable
fun ThreeSectionLayout(
    startHighMeasurePriority: @Composable () -> Unit,
    middleLowMeasurePriority: @Composable () -> Unit,
    endHighMeasurePriority: @Composable () -> Unit
) {
    // Start and end are measured first with the full constraints; the middle only gets the height
    // they leave. What is left is kept at or above constraints.minHeight, so the copied constraints
    // stay valid even when start and end together exceed maxHeight.
    SubcomposeLayout { constraints ->
        val startPlaceables = subcompose(ThreeSectionSlot.Start, startHighMeasurePriority).map { it.measure(constraints) }
        // End is measured against the full constraints too, not the height left after start, so
        // start plus end may together exceed maxHeight.
        val endPlaceables = subcompose(ThreeSectionSlot.End, endHighMeasurePriority).map { it.measure(constraints) }
        // Example: maxHeight 800px, start 60px and end 140px leave 600px for the middle. If start
        // and end sum to 900px the result is -100, which is raised to minHeight.
        val middleMaxHeight = (constraints.maxHeight - startPlaceables.sumOf { it.height } - endPlaceables.sumOf { it.height })
            .coerceAtLeast(constraints.minHeight)
        val middleConstraints = constraints.copy(maxHeight = middleMaxHeight)
        val middlePlaceables = subcompose(ThreeSectionSlot.Middle, middleLowMeasurePriority).map { it.measure(middleConstraints) }
        // The layout always takes the full available width, so maxWidth must be bounded here.
        val width = constraints.maxWidth
        // Total height is the sum of all three slots and is not clamped to maxHeight.
        val height = listOf(startPlaceables, middlePlaceables, endPlaceables)
            .map { placeables -> placeables.sumOf { it.height } }
            .sum()
        // Children are stacked top to bottom in the order start, middle, end, each centred
        // horizontally.
        layout(width, height, emptyMap()) {
            var y = 0
            (startPlaceables + middlePlaceables + endPlaceables).forEach {
                // Example: layout width 360px and a 300px child gives x = 30.
                it.placeRelative((width - it.width) / 2, y)
                y += it.height
            }
        }
    }
}

/**
 * Full-width share button at least 48dp tall. The clip is applied before the background so the
 * gradient follows the rounded corners.
 */
@Composable
fun ShareButton(onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .heightIn(min = 48.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(AppColors.gradientBrushAlt),
        elevation = null,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        contentPadding = PaddingValues(0.dp)
    ) {
        Text("Share", color = Color.White)
    }
}

/**
 * Entry point that takes its view model from the current ViewModel owner unless one is passed in.
 */
@Composable
internal fun ShareCardRoute(model: ShareCardViewModel = viewModel()) {
    val url = model.shareUrl
    // A null share URL becomes an empty handle, so links and labels then show only the fixed
    // prefix.
    ShareCardWithData(
        handle = url ?: "",
        shareTitle = model.shareTitle,
        imageUrl = model.imageUrl,
        imageSize = model.imageSize)
}

// format 1 shows the logo when there is no cover, format 2 a missing-cover hint
@Composable
internal fun CoverImage(
    bitmap: Bitmap?,
    background: ShareCardBackground,
    format: Int
) {
    // aspectRatio fixes height from width: for a 300px-wide box the height is 300 / 1.3020834,
    // about 230px. The placeholder and the real image therefore take the same space.
    val modifier = Modifier
        .fillMaxWidth()
        .aspectRatio(1.3020834f)
    if (bitmap == null) {
        // A `when` without else: with no bitmap and a format other than 1 or 2, nothing is drawn
        // and the area is left blank.
        when (format) {
            // The flexible spacers on both sides centre the logo and wordmark horizontally inside
            // the fixed-ratio box.
            1 -> Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = background.contentColor
                )
                Spacer(Modifier.width(10.dp))
                Icon(
                    painter = painterResource(id = R.drawable.ic_wordmark),
                    contentDescription = null,
                    tint = background.contentColor
                )
                Spacer(Modifier.weight(1f))
            }
            // The weighted spacers above and below centre the icon and caption vertically.
            2 -> Column(modifier = modifier) {
                Spacer(Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.ic_media),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.CenterHorizontally),
                    tint = background.contentColor
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    "Missing cover photo",
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = TextStyle(
                        color = background.contentColor,
                        fontSize = TextSize.xs.size,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFonts.family
                    )
                )
                Spacer(Modifier.weight(1f))
            }
        }
    } else {
        // The real cover uses the same modifier, so it is drawn to the same width and aspect ratio
        // as the placeholders.
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
            modifier = modifier
        )
    }
}

/**
 * Avatar drawn at 44dp with a 2dp white circular border. The circle comes from the crop
 * transformation applied at load time.
 */
@Composable
private fun BitmapImage(bitmap: Bitmap) {
    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = null,
        modifier = Modifier
            .size(44.dp)
            .border(2.dp, Color.White, CircleShape)
    )
}

/**
 * Declared on RowScope so weight(1f) is available. Two toggles split the row equally after the
 * 16dp spacer; in a 328dp row each gets 156dp.
 */
@Composable
fun RowScope.RatioToggle(shareCardRatio: CardFormat, selected: Boolean, onShareCardRatioChanged: (CardFormat) -> Unit) {
    TextButton(
        onClick = { onShareCardRatioChanged(shareCardRatio) },
        modifier = Modifier.weight(1f),
        elevation = null,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.textButtonColors(
            backgroundColor = if (selected) AppColors.colorAccent else AppColors.colorPale,
            contentColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        )
    ) {
        Text(
            shareCardRatio.label,
            style = TextStyle(
                color = if (selected) Color.White else AppColors.colorAccent,
                fontSize = TextSize.xs.size,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFonts.family
            )
        )
    }
}

/**
 * Owns all screen state. The load results start as null, meaning nothing has been requested yet,
 * before loadBitmap reports Loading, Error or Fetched.
 */
@Composable
internal fun ShareCardWithData(
    handle: String,
    shareTitle: String?,
    imageUrl: String?,
    imageSize: Color?
) {
    var avatar by remember { mutableStateOf<Resource<Bitmap?>?>(null) }
    var cover by remember { mutableStateOf<Resource<Bitmap?>?>(null) }
    // Each request wraps its URL in a state object used as a LaunchedEffect key. Replacing it with
    // a value that is not equal restarts that load.
    var avatarRequest by remember { mutableStateOf(ShareUrl(shareTitle)) }
    var coverRequest by remember { mutableStateOf(ShareUrl(imageUrl)) }
    val backgrounds = rememberShareCardBackgrounds(imageSize)
    var ratio by remember { mutableStateOf(CardFormat.Story) }
    // first() throws on an empty list, so rememberShareCardBackgrounds must return at least one
    // background. remember keeps this initial choice even if the list later changes.
    var background by remember { mutableStateOf(backgrounds.first()) }
    var previewBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // The State holder is kept as well as the delegated var, because the save action receives the
    // holder rather than a copied value.
    val exportBitmapState = remember { mutableStateOf<Bitmap?>(null) }
    var exportBitmap by exportBitmapState
    val context = LocalContext.current
    // Only a Fetched result yields a bitmap; Loading, Error and not-yet-started all map to null
    // here.
    val avatarBitmap = avatar.let { if (it is Resource.Fetched) it.data else null }
    val coverBitmap = cover.let { if (it is Resource.Fetched) it.data else null }

    // A key change cancels the previous coroutine, which also cancels its child load, before
    // starting a new one. The avatar is circle-cropped; the cover loads untransformed.
    LaunchedEffect(avatarRequest) {
        loadBitmapDefault(this, context, avatarRequest.url, listOf(CircleCropTransformation())) { avatar = it }
    }
    LaunchedEffect(coverRequest) {
        loadBitmapDefault(this, context, coverRequest.url, emptyList()) { cover = it }
    }

    CompositionLocalProvider(
        ShareCardBackgroundLocal provides background,
        ShareCardRatioLocal provides ratio
    ) {
        // Render the cards only once every requested image has arrived
        if ((avatarBitmap != null || avatarRequest.url == null) && (coverBitmap != null || coverRequest.url == null)) {
            // Both sheets get the same images and ratio. The one given 2 feeds the on-screen
            // preview, the one given 1 feeds the bitmap that save and share use. Example: no
            // avatar URL and a fetched cover renders both; a cover still loading renders neither.
            ShareCardSheet(handle, avatarBitmap, coverBitmap, ratio, 2) { previewBitmap = it }
            ShareCardSheet(handle, avatarBitmap, coverBitmap, ratio, 1) { exportBitmap = it }
        }
    }

    // The save runs here only after the user grants the storage permission the launcher asked for.
    val saveLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            SaveBitmapAction(exportBitmapState, context)()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .composed { statusBarsPadding() }
            .composed { navigationBarsPadding() }
    ) {
        // The share button receives the export bitmap, which is null until the export sheet
        // reports one.
        ShareLinkButton(exportBitmap, handle)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommunityText()
            Spacer(Modifier.height(4.dp))
            ShareHintText()
            Spacer(Modifier.height(16.dp))
            LinkRow(handle)
            Spacer(Modifier.height(16.dp))
            ShareCardLayout(
                bitmap = previewBitmap,
                shareCardBackgroundList = backgrounds,
                shareCardBackground = background,
                onShareCardBackgroundChanged = { background = it },
                selectedShareCardRatio = ratio,
                onShareCardRatioChanged = { ratio = it },
                onSaveImageClicked = {
                    withStoragePermission(context, saveLauncher) {
                        SaveBitmapAction(exportBitmapState, context)()
                    }
                },
                avatar = avatar,
                onRetryAvatar = { avatarRequest = avatarRequest.copy() },
                cover = cover,
                onRetryCover = { coverRequest = coverRequest.copy() }
            )
        }
    }
}

/**
 * Thin wrapper around an AndroidView whose view comes from PreviewViewFactory. onLoaded is the
 * channel through which rendered bitmaps return to ShareCardWithData.
 */
@Composable
internal fun ShareCardPage(
    title: String,
    bitmap: Bitmap?,
    overlayBitmap: Bitmap?,
    format: Int,
    onLoaded: (Bitmap) -> Unit
) {
    // The factory runs once per AndroidView: the card is built from the arguments of the first
    // composition, and captured again whenever its background or ratio changes.
    AndroidView(
        factory = PreviewViewFactory(onLoaded, title, bitmap, overlayBitmap, format),
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Lays out the card itself: a header with the avatar, title and link; the cover area; and a footer
 * with the logo and social icons, all tinted with the background's content colour.
 */
@Composable
internal fun ShareCardFrame(
    title: String,
    bitmap: Bitmap?,
    overlayBitmap: Bitmap?,
    background: ShareCardBackground,
    format: Int
) {
    // The card background is drawn first and the 16dp padding is applied inside it, so the
    // background extends past the bordered inner card.
    Box(
        modifier = Modifier
            .shareCardBackground(background)
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        Box {
            Column(
                modifier = Modifier.border(1.dp, background.contentColor.copy(alpha = 0.1f), RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Center
            ) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (bitmap != null) {
                        BitmapImage(bitmap)
                    }
                    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
                        // The fixed-height boxes and single-line text keep the header the same
                        // height whatever the title's length.
                        Box(modifier = Modifier.height(29.dp)) {
                            Text(
                                title,
                                maxLines = 1,
                                style = TextStyle(
                                    color = background.contentColor,
                                    fontSize = TextSize.l.size,
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = AppFonts.family
                                )
                            )
                        }
                        Box(modifier = Modifier.height(18.dp)) {
                            // The second line repeats the title after the fixed link prefix, so it
                            // reads as the profile link.
                            Text(
                                "linkloft.example/" + title,
                                maxLines = 1,
                                style = TextStyle(
                                    color = background.contentColor,
                                    fontSize = TextSize.xs.size,
                                    fontWeight = FontWeight.Normal,
                                    fontFamily = AppFonts.family
                                )
                            )
                        }
                    }
                }
                // The cover sits between header and footer and keeps its fixed aspect ratio
                // whether or not a bitmap exists.
                CoverImage(overlayBitmap, background, format)
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_logo),
                        contentDescription = null,
                        modifier = Modifier.size(32.dp),
                        tint = background.contentColor
                    )
                    Spacer(Modifier.width(8.dp))
                    Text(
                        "linkloft",
                        maxLines = 1,
                        style = TextStyle(
                            color = background.contentColor,
                            fontSize = TextSize.s.size,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = AppFonts.family
                        )
                    )
                    // The weighted spacer pushes the three social icons to the right edge of the
                    // footer.
                    Spacer(Modifier.weight(1f))
                    drawSocialIcon(R.drawable.ic_insta, background.contentColor)
                    Spacer(Modifier.width(16.dp))
                    drawSocialIcon(R.drawable.ic_twitter, background.contentColor)
                    Spacer(Modifier.width(16.dp))
                    drawSocialIcon(R.drawable.ic_titktok, background.contentColor)
                }
            }
            // The radius is converted to pixels in composition because LocalDensity cannot be read
            // inside the draw lambda. At density 2.0 it is 32px, matching the 16dp rounded border.
            val cornerRadiusPx = with(LocalDensity.current) { 16.dp.toPx() }
            // matchParentSize sizes the canvas to the column without affecting the Box's
            // measurement. The white stroke is drawn on top of the faint content-colour border.
            Canvas(modifier = Modifier.matchParentSize()) {
                drawRoundRect(
                    color = Color.White,
                    cornerRadius = CornerRadius(cornerRadiusPx),
                    style = Stroke(width = 1.dp.toPx())
                )
            }
        }
    }
}

/**
 * Fills the available width and centres whatever ShareCardPreviewBox builds from these arguments.
 * That content receives the onLoaded callback.
 */
@Composable
internal fun ShareCardSheet(
    title: String,
    bitmap: Bitmap?,
    overlayBitmap: Bitmap?,
    format: CardFormat,
    width: Int,
    onLoaded: (Bitmap) -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        ShareCardPreviewBox(format, title, bitmap, overlayBitmap, width, onLoaded).Content()
    }
}

@Composable
private fun ShareLinkButton(bitmap: Bitmap?, handle: String) {
    val context = LocalContext.current
    // This launcher shares the bitmap only after the permission is granted. The bitmap it uses was
    // captured at the last recomposition.
    val shareLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            shareBitmap(bitmap, createFileName(), "https://" + "linkloft.example/" + handle, context)
        }
    }
    // TopBar takes three slot lambdas; only the second holds content, the share icon, and the
    // other two are empty.
    TopBar(
        {},
        {
            // Tapping does nothing while the export bitmap is null. Otherwise ShareCardAction
            // receives the launcher, the bitmap and the full https link.
            IconButton(onClick = { bitmap?.let { ShareCardAction(context, shareLauncher, it, "https://" + "linkloft.example/" + handle)() } }) {
                Icon(painter = painterResource(id = R.drawable.ic_share), contentDescription = null)
            }
        },
        {}
    )
}

/**
 * The file name is unique per millisecond: a time of 1000 ms gives "linkloft-profile-1000.png", so
 * two calls in the same millisecond produce the same name.
 */
internal fun createFileName(): String {
    val timestamp = System.currentTimeMillis()
    return "linkloft-profile-" + timestamp + ".png"
}

/**
 * Reports its result only through onResult: a null URL reports Fetched(null) at once, on the
 * caller's thread, and never starts a coroutine.
 */
fun CoroutineScope.loadBitmap(
    context: Context,
    url: String?,
    transformations: List<Transformation>,
    size: Size?,
    onResult: (Resource<Bitmap?>) -> Unit
) {
    if (url == null) {
        onResult(Resource.Fetched(null))
    } else {
        // The load runs in a child coroutine of this scope on the Default dispatcher, so
        // cancelling the scope cancels the request.
        launch(Dispatchers.Default) {
            // With hardware bitmaps disabled, the decoded result can be read and drawn in
            // software.
            val builder = ImageRequest.Builder(context)
                .allowHardware(false)
                .data(url)
                .transformations(transformations.map { t ->
                    object : coil.transform.Transformation {
                        override fun key() = t.key()
                        override suspend fun transform(pool: BitmapPool, input: Bitmap, size: Size) = t.transform(pool, input) as Bitmap
                    }
                })
            // Without a size, the request keeps the loader's default sizing; with one, the image
            // is scaled to fill it.
            if (size != null) {
                builder.size(size)
                builder.scale(Scale.FILL)
            }
            // The target callbacks turn the request's lifecycle into Resource values: Loading at
            // start, an error message the UI shows as a retry prompt, or the drawable converted to
            // a Bitmap.
            builder.target(
                onStart = { onResult(Resource.Loading) },
                onError = { onResult(Resource.Error("There seems to be an error, please tap to try again!")) },
                onSuccess = { onResult(Resource.Fetched(it.toBitmap())) }
            )
            // execute suspends until the request finishes, so the coroutine stays active for the
            // whole load.
            context.imageLoader.execute(builder.build())
        }
    }
}

/**
 * Shorthand for loadBitmap with no size, used for both the avatar and the cover.
 */
private fun loadBitmapDefault(
    scope: CoroutineScope,
    context: Context,
    url: String?,
    transformations: List<Transformation>,
    onResult: (Resource<Bitmap?>) -> Unit
) {
    scope.loadBitmap(context, url, transformations, null, onResult)
}
