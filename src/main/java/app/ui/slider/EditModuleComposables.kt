/*
 * Renders pairs of assets side by side through PairRow, which lays out two equal-weight cells and
 * hands each one its index, 0 or 1. Each public composable picks the item for that index with
 * getOrNull, so a short or null list gives a null item instead of an index error. Some callers
 * then skip the cell, while others pass the null on. Entries past index 1 are never shown.
 */
package app.ui.slider

import android.graphics.Bitmap
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import app.createModule.preview.PotentialAsset
import app.crop.editor.EditableAsset
import app.crop.editor.MediaItem
import app.cropEditor.CropSource
import app.imageviewer.BitmapPreview
import app.imageviewer.CroppedAsset
import app.state2.UiPost
import com.welnenia.apiClient.models.Asset
import com.welnenia.apiClient.models.Crop

@Composable
fun BoxScope.EditModuleDuo(
    assets: List<MediaItem>,
    handlesCropping: CropSource,
    size: IntSize,
) {
    PairRow(Modifier.fillMaxSize()) { index ->
        val availableAsset = assets.getOrNull(index)
        if (availableAsset != null) {
            // each cell gets half of the module's width and its full height
            val cellWidth = size.width / 2
            EditableAsset(
                index,
                availableAsset,
                handlesCropping,
                IntSize(cellWidth, size.height),
            )
        }
    }
}

@Composable
fun AssetCropPreview(
    assets: List<Asset>?,
    crop: Crop?,
    modifier: Modifier,
) {
    // A null list, a missing index or a missing thumb360 format all give CroppedAsset a null URL,
    // and it is still called for that cell.
    PairRow(modifier.fillMaxSize()) { index ->
        CroppedAsset(
            assets?.getOrNull(index)?.formats?.thumb360?.downloadUrl,
            crop,
            Modifier,
        )
    }
}

@Composable
fun BitmapCropRow(
    bitmaps: List<Bitmap?>,
    crop: Crop,
    modifier: Modifier,
) {
    PairRow(modifier.fillMaxSize()) { index ->
        Box(Modifier) {
            val bitmap = bitmaps.getOrNull(index)
            // A null bitmap leaves an empty Box, so the other cell still keeps only its half of
            // the width.
            if (bitmap != null) {
                BitmapPreview(bitmap, crop)
            }
        }
    }
}

@Composable
fun PostAssetsPager(
    post: UiPost,
    fallbackAssets: Map<String, PotentialAsset>,
) {
    val assets = post.module.assets
    PairRow(Modifier.fillMaxSize()) { index ->
        val asset = assets?.getOrNull(index)
        // Both the lookup and assetModuleDefaults are called even when the asset for this index is
        // null.
        assetModuleDefaults(
            index,
            asset,
            fallbackAssets.findAsset(asset),
        )
    }
}

@Composable
fun AssetItems(assets: List<PotentialAsset>) {
    PairRow(Modifier.fillMaxSize()) { index ->
        val asset = assets.getOrNull(index)
        if (asset != null) {
            assetPreview(index, asset, Modifier.fillMaxSize())
        }
    }
}

// Lays out two equally weighted cells in a row; content receives the cell index (0 or 1).
@Composable
fun PairRow(
    modifier: Modifier = Modifier,
    content: @Composable (Int) -> Unit,
) {
    Row(modifier) {
        for (i in 0..1) {
            // Weight 1 with fill true gives both cells an equal share of the row's width, whatever
            // their content measures.
            Box(Modifier.weight(1.0f, true).fillMaxSize()) {
                content(i)
            }
        }
    }
}
