/*
 * Builds the screen for creating a module. It has a header tinted with the averaged colour of the
 * first chosen asset, a bordered preview of the chosen assets, a four-column grid of assets and a
 * button for importing files. CreateModuleScreen wraps CreateModuleContent in a loading view.
 * CreateModuleContent collects the view model's flows and resolves chosen ids to assets. It hands
 * the first asset to LoadAssetBitmaps, whose callback writes the colour state the header animates
 * towards. The Next text and the preview's callback both go through dispatchSubmit, which
 * dispatches StartEditing only once enough assets are chosen.
 */
package app.createModule.preview

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.miviza.MiviZaView
import app.media.VideoUriFetcher
import app.pager.ItemId
import app.state2.Action
import app.state2.ClearSelectionAction
import app.state2.Locals
import app.state2.StartEditing
import app.state2.ActionDispatcher
import app.ui.asset.loadBitmaps as LoadBitmaps
import app.ui.asset.toBitmapRequests
import app.ui.common.AppColors
import app.ui.common.BottomSpacer
import app.ui.common.FontSize
import app.ui.common.ProximaNovaFonts
import app.ui.common.SectionSpacer
import app.ui.common.TopInsetSpacer
import app.ui.toolbar.ArrowButton
import app.ui.toolbar.BarHeight
import app.ui.toolbar.TitleText
import com.welnenia.ui.createModule.CreateModuleViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Height of the empty preview slot; its raw dp number is also passed as a float to ModulePreview.
 */
val ThumbnailSize = 168.dp
/**
 * Fallback header colour, used at first and whenever no colour could be computed.
 */
val SurfaceColor = AppColors.colorGrey
val StrokeWidth = 1.dp
val BorderShape = RoundedCornerShape(16.dp)

@Composable
fun AssetGrid(
    assets: List<PotentialAsset>,
    chosenAssets: Map<ItemId, Int>,
    viewModel: CreateModuleViewModel,
    videoUriFetcher: VideoUriFetcher
) {
    BoxWithConstraints {
        // constraints.maxWidth is in pixels, so it is converted to dp before being mixed with
        // StrokeWidth.
        val width = with(LocalDensity.current) { constraints.maxWidth.toDp() }
        // Four thumbnails per row, separated by three strokes
        val rows = assets.chunked(4)
        val spacing = StrokeWidth
        // Example: at 360dp wide, (360 - 3) / 4 = 89.25dp, so four thumbnails and three 1dp gaps
        // fill the row exactly.
        val thumbnailSize = (width - spacing * 3) / 4
        LazyColumn(
            modifier = Modifier.fillMaxSize().background(Color.Black),
            verticalArrangement = Arrangement.spacedBy(spacing)
        ) {
            // AssetList returns a block that is invoked here with the LazyColumn's list scope as
            // receiver; the thumbnail size goes in as a plain dp float.
            AssetList(rows, chosenAssets, viewModel, thumbnailSize.value, videoUriFetcher)(this)
        }
    }
}

@Composable
fun CreateModuleScreen(model: CreateModuleViewModel = viewModel()) {
    // Starts as false so the first frame is not shown as loading before the flow emits.
    val isLoading = model.isLoading.collectAsState(false)
    BoxWithConstraints {
        MiviZaView(isLoading.value) {
            CreateModuleContent(model)
        }
    }
}

@Composable
private fun ModuleSummaryBar(
    chosenModule: ModuleType,
    isNft: Boolean,
    isBoxCover: Boolean,
    assets: List<PotentialAsset>,
    color: Color
) {
    val dispatcher = Locals.DispatcherLocal.current
    val context = LocalContext.current
    Box(modifier = Modifier.fillMaxWidth().heightIn(min = BarHeight)) {
        ArrowButton(Color.Black) {
            dispatcher.dispatch(ClearSelectionAction)
        }

        val resources = context.resources
        val title = when {
            isBoxCover -> "Choose your box cover"
            isNft -> "NFT"
            else -> resources.getString(chosenModule.labelRes)
        }
        TitleText(title, false)

        // Enabled once the asset count reaches minCount.first. Example: with a minCount starting
        // at 3, two assets give 1 (disabled, dimmed), and a third gives 0 (enabled).
        val enabled = chosenModule.minCount.first - assets.size <= 0
        val nextTextStyle = TextStyle(
            color = Color.Black,
            fontSize = FontSize.m.sizeDp.sp,
            fontWeight = FontWeight.ExtraBold,
            fontFamily = ProximaNovaFonts.proximaNovaFamily
        )
        val nextTextModifier = Modifier.align(Alignment.CenterEnd).padding(16.dp)
        // The disabled branch drops the click handler entirely, so the text only dims and does
        // nothing when tapped.
        val clickableModifier = if (enabled) {
            // dispatchSubmit repeats the same count check, so the dispatch stays guarded even when
            // it is reached another way.
            nextTextModifier.clickable { dispatchSubmit(dispatcher, chosenModule, assets, color) }
        } else {
            nextTextModifier.alpha(0.5f)
        }
        Text(
            "Next",
            modifier = clickableModifier
                .clip(RoundedCornerShape(8.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            style = nextTextStyle
        )
    }
}

@Composable
fun BoxScope.PickAssetsButton(viewModel: CreateModuleViewModel) {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.OpenMultipleDocuments(),
        onResult = {
            viewModel.isImporting.value = true
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.importAssets(it, context)
            }
        }
    )

    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = 24.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.verticalGradient(listOf(AppColors.gradientStart, AppColors.gradientEnd)))
            .clickable { launcher.launch(arrayOf("image/*", "video/*")) }
    ) {
        Text(
            "Pick asset(s)",
            modifier = Modifier.align(Alignment.Center).padding(16.dp),
            style = TextStyle(
                color = Color.Black,
                fontSize = FontSize.s.size,
                fontWeight = FontWeight.ExtraBold,
                fontFamily = ProximaNovaFonts.proximaNovaFamily
            )
        )
    }
}

@Composable
fun LoadAssetBitmaps(
    asset: PotentialAsset?,
    onCalculated: (PotentialAsset?, Color?) -> Unit
) {
    val scope = rememberCoroutineScope()
    // A null asset becomes an empty list and takes the branch that loads no bitmap.
    val assets = listOfNotNull(asset)
    if (assets.isEmpty()) {
        // This runs during composition, so every recomposition without an asset reports null
        // again, which the caller turns back into SurfaceColor.
        onCalculated(asset, null)
    } else {
        // Placeholder requests are filtered out and never produce a colour.
        val bitmapRequests = assets.toBitmapRequests(null).filter { !it.isPlaceholder }
        LoadBitmaps(bitmapRequests) { loaded: Bitmap, _: Int ->
            scope.launch(Dispatchers.IO) {
                // Average colour of the bitmap
                val pixel = Bitmap.createScaledBitmap(loaded, 1, 1, true).getPixel(0, 0)
                // The callback is invoked from the IO coroutine, not from composition.
                onCalculated(asset, Color(pixel))
            }
        }
    }
}

@Composable
fun CreateModuleContent(model: CreateModuleViewModel = viewModel()) {
    val context = LocalContext.current
    // Keyed on context, so a new fetcher is built only when the context changes.
    val videoUriFetcher = remember(context) { VideoUriFetcher(context) }
    // Kept as a state object, not only as a delegate, so the remembered callback and the
    // dispatchSubmit calls can read and write it directly.
    val dominantColorState = remember { mutableStateOf(SurfaceColor) }
    val dominantColor by dominantColorState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .composed {
                // An empty clickable with no indication swallows taps on the background without
                // showing a ripple.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {}
            }
    ) {
        val dispatcher = Locals.DispatcherLocal.current
        val chosenModule = model.chosenModule.collectAsState().value
        val isNft = model.isNft.collectAsState().value
        val isBoxCover = model.isBoxCover.collectAsState().value
        val chosenAssets = model.chosenAssets.collectAsState(emptyMap())
        val assets = model.assets.collectAsState(emptyList())
        // Follows the map's key order and drops ids that have no matching asset, so the list can
        // be shorter than chosenAssets. Each id is found by a linear search.
        val chosenAssetsList = chosenAssets.value.keys.mapNotNull { id ->
            assets.value.firstOrNull { it.id == id }
        }

        LoadAssetBitmaps(
            chosenAssetsList.firstOrNull(),
            remember(dominantColorState) {
                { _: PotentialAsset?, color: Color? ->
                    dominantColorState.value = color ?: SurfaceColor
                }
            }
        )

        // Until all three flows hold non-null values, only the black background is shown.
        if (chosenModule != null && isNft != null && isBoxCover != null) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(animateColorAsState(dominantColor).value)
            ) {
                TopInsetSpacer()
                ModuleSummaryBar(chosenModule, isNft, isBoxCover, chosenAssetsList, dominantColorState.value)
                SectionSpacer()
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .border(2.dp, Color.Black, BorderShape)
                ) {
                    if (chosenAssetsList.isNotEmpty()) {
                        ModulePreview(chosenModule, ThumbnailSize.value, chosenAssetsList) {
                            dispatchSubmit(dispatcher, chosenModule, chosenAssetsList, dominantColorState.value)
                        }
                    } else {
                        // An empty box of thumbnail height keeps the bordered slot from collapsing
                        // when nothing is chosen.
                        Box(Modifier.height(ThumbnailSize))
                    }
                }
                BottomSpacer()
            }
            Box(modifier = Modifier.fillMaxSize()) {
                AssetGrid(assets.value, chosenAssets.value, model, videoUriFetcher)
                // Drawn after the grid, so the button sits on top of it at the bottom centre.
                PickAssetsButton(model)
            }
        }
    }
}

fun dispatchSubmit(
    dispatcher: ActionDispatcher<Action, Action>,
    chosenModule: ModuleType,
    chosenAssetsList: List<PotentialAsset>,
    color: Color
) {
    // Uses the same threshold as the Next button; below it the call does nothing.
    if (chosenModule.minCount.first - chosenAssetsList.size <= 0) {
        dispatcher.dispatch(StartEditing(chosenAssetsList, color))
    }
}
