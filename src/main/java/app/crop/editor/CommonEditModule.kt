/*
 * Drives the crop editor screen from an EditorViewModel. It loads each asset as a MediaItem
 * through loadItems and loadBitmap. It then runs one effect that writes measured image ratios into
 * the store through assetLens and proposes or reapplies a ratio. Finally it lays out the toolbar,
 * the crop frame and the ratio buttons. packedSize folds an item's upright size into one Long, the
 * same packing the crop code unpacks. The module's state lives in the store: this composable only
 * reads model.state and dispatches actions through the mapper lens.
 */
package app.crop.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.createModule.preview.PotentialAsset
import app.state2.AppState
import app.state2.ChooseRatioAction
import app.state2.ClearSelectionAction
import app.state2.ModuleState
import app.ui.toolbar.Cancel
import app.ui.toolbar.NextButton
import app.ui.toolbar.ToolbarTitle
import app.ui.toolbar.TopBarHeight
import arrow.optics.Lens
import arrow.optics.PLens
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult

/**
 * The module editor over the module that model maps from the store: the module's assets in a crop
 * frame of the chosen ratio, the ratio buttons under it, Cancel (back) and Next, which is enabled
 * once every asset is cropped and hands on through the model's dispose.
 *
 * Once the assets are loaded, each image's ratio is measured into the store; a module without
 * ratios gets them proposed from its first asset, and one whose assets are not all cropped gets
 * them cropped to the chosen ratio.
 */
@Composable
fun CommonEditModule(model: EditorViewModel) {
    // Nothing is drawn until the model's state holds a module.
    val module = model.state.observeAsState().value ?: return
    // The mapper is created once per model, so the effect, the lenses and the ratio buttons'
    // remember keys all share one lens instance.
    val mapper = remember(model) { model.createMapper() }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    // Keyed on the uris only: the crops change while the user pans, the assets don't.
    val uris = module.assets.map { it.uri }
    // items is null while loading. Because loadItems returns null when any image fails, items also
    // stays null after a failure, and the crop frame then stays empty.
    val items by produceState<List<MediaItem>?>(null, uris) { value = loadItems(context, module.assets) }

    // The effect runs again each time items changes, that is, once per finished load.
    LaunchedEffect(items) {
        val loaded = items ?: return@LaunchedEffect
        // The index into items matches module.assets because loadItems maps the assets in order.
        // Videos are skipped, and an image is measured only if it has no ratio yet. The ratio is
        // width over height, so a 4000x3000 bitmap gives 1.333.
        loaded.forEachIndexed { index, item ->
            if (item is MediaItem.ImageItem && module.assets[index].imageRatio == null) {
                model.store.dispatch(RatioLensUpdate(item.bitmap.width.toFloat() / item.bitmap.height, assetLens(mapper, index)))
            }
        }
        // Read from the store itself, which already holds the measured ratios; once the post is
        // published the draft is gone while the editor is still leaving.
        val current = runCatching { mapper.get(model.store.state) }.getOrNull() ?: return@LaunchedEffect
        val ratio = current.ratio
        if (ratio == null) {
            // With no loaded item, there is nothing to propose a ratio from.
            val first = loaded.firstOrNull() ?: return@LaunchedEffect
            // The screen aspect is width over height in dp, so a 400x800 dp screen passes 0.5,
            // along with the first item's packed size and the screen height of 800.
            model.store.dispatch(
                ProposeRatio(
                    configuration.screenWidthDp.toFloat() / configuration.screenHeightDp,
                    first.packedSize(),
                    configuration.screenHeightDp.toFloat(),
                    current.module,
                    mapper,
                )
            )
        } else if (!current.isCroppable) {
            // The chosen ratio is dispatched again by its index in the list of ratios.
            model.store.dispatch(ChooseRatioAction(ratio.ratios.indexOf(ratio.chosen), mapper))
        }
    }

    Column(Modifier.fillMaxSize().background(Color.Black)) {
        Box(Modifier.fillMaxWidth().heightIn(min = TopBarHeight)) {
            // Cancel only clears the selection in the store.
            Cancel { model.store.dispatch(ClearSelectionAction.instance) }
            ToolbarTitle("Crop", false)
            NextButton(enabled = module.isCroppable) { model.dispose() }
        }
        // The frame takes all the height left over after the toolbar and the 64dp ratio row.
        BoxWithConstraints(Modifier.weight(1f).fillMaxWidth()) {
            val ratio = module.ratio
            val loaded = items
            // The frame stays empty until both a ratio exists and every asset has loaded.
            if (ratio != null && loaded != null) {
                // The chosen ratio supplies both the crop settings and the size the slider uses.
                val payload = UploadPayload(CropSettings(ratio.chosen.type, ratio.chosenRatio), ratio.chosenRatio)
                // ThumbnailRow is built and invoked in place, and the frame's bounds are passed to
                // it as a DpSize.
                ThumbnailRow(this, module.module, payload, loaded, model, DpSize(maxWidth, maxHeight)).invoke()
            }
        }
        Row(Modifier.fillMaxWidth().height(64.dp), horizontalArrangement = Arrangement.SpaceEvenly) {
            // The ratio buttons read the module's ratios from this local instead of taking them as
            // a parameter.
            CompositionLocalProvider(LocalRatioState provides module.ratio) {
                // There is one button per ratio, and each index ties a button to its entry in
                // ratios.
                module.ratio?.ratios?.forEachIndexed { index, uiRatio ->
                    CropPreview(this@Row, index, uiRatio.isChosen, mapper).invoke()
                }
            }
        }
    }
}

/** The asset at index of the module that mapper focuses on; setting null leaves the module as it is. */
private fun assetLens(
    mapper: PLens<AppState, AppState, ModuleState, ModuleState>,
    index: Int,
): PLens<AppState, AppState, PotentialAsset?, PotentialAsset?> =
    mapper compose Lens(
        get = { module: ModuleState -> module.assets.getOrNull(index) },
        set = { module: ModuleState, asset: PotentialAsset? ->
            if (asset == null) module
            else module.copy(assets = module.assets.mapIndexed { i, old -> if (i == index) asset else old })
        },
    )

/** The item's width in the high 32 bits and its height in the low 32 bits, as shown upright. */
private fun MediaItem.packedSize(): Long = when (this) {
    is MediaItem.ImageItem -> (bitmap.width.toLong() shl 32) or bitmap.height.toLong()
    is MediaItem.VideoItem -> with(videoData) {
        // A video rotated a quarter turn swaps its raw sides. A raw 1920x1080 video at rotation 90
        // therefore packs as (1080 shl 32) or 1920.
        val turned = rotation == 90 || rotation == 270
        val width = if (turned) rawHeight else rawWidth
        val height = if (turned) rawWidth else rawHeight
        (width.toLong() shl 32) or height.toLong()
    }
}

/** Images are decoded whole (software bitmaps, which the crop view can draw); null when one fails. */
private suspend fun loadItems(context: Context, assets: List<PotentialAsset>): List<MediaItem>? =
    assets.map { asset ->
        asset.videoData?.let { MediaItem.VideoItem(asset.uri, it) }
            ?: MediaItem.ImageItem(loadBitmap(context, asset.uri) ?: return null)
    }

private suspend fun loadBitmap(context: Context, uri: String): Bitmap? {
    // allowHardware(false) makes Coil return a software bitmap rather than a hardware one.
    val request = ImageRequest.Builder(context).data(uri).allowHardware(false).build()
    // Any result other than success, such as an error, gives null, and that makes loadItems return
    // null for the whole list.
    val result = context.imageLoader.execute(request) as? SuccessResult ?: return null
    // A drawable that is not a BitmapDrawable also gives null.
    return (result.drawable as? BitmapDrawable)?.bitmap
}
