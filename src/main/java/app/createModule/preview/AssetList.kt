/*
 * Builds a grid of picker tiles as a LazyList builder: the caller invokes an instance with a
 * LazyListScope, and it adds one leading divider item and then one Row per inner list of
 * assetGroups. Each tile loads the asset URI through Coil and stacks several layers: the image, a
 * duration label for videos, and then either a grey overlay with an order badge or a white wash
 * when the view model reports the asset cannot be added. Selection order comes only from the
 * selectedIndexes map given at construction. Taps go to viewModel.toggleSelection and do not
 * change that map.
 */
package app.createModule.preview

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.ui.common.AppBrushes
import app.ui.common.AppColors
import app.ui.common.AppColors2
import app.ui.common.AppTextStyles
import app.pager.ItemId
import coil.fetch.Fetcher
import com.welnenia.R
import com.welnenia.ui.createModule.CreateModuleViewModel
import com.google.accompanist.coil.rememberCoilPainter

class AssetList(
    private val assetGroups: List<List<PotentialAsset>>,
    private val selectedIndexes: Map<ItemId, Int>,
    private val viewModel: CreateModuleViewModel,
    private val spacing: Float,
    private val fetcher: Fetcher<Uri>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // The first item is the white divider from CreateModuleComposables, tileSpacing thick, so
        // there is a gap above the first row.
        lazyListScope.item(content = CreateModuleComposables.placeholderLambda)
        // Rows are created lazily by group index, so a group is read from the list only when its
        // row is composed.
        lazyListScope.items(assetGroups.size) { groupIndex ->
            val group = assetGroups[groupIndex]
            Row {
                group.forEachIndexed { index, asset ->
                    val currentSelectIndex = selectedIndexes[asset.id]
                    val canAddNewItem = viewModel.canAdd(asset)
                    Box {
                        val painter = rememberCoilPainter(asset.uri, requestBuilder = {
                            if (asset.videoData != null) {
                                // Only assets with videoData use the injected fetcher; plain image
                                // URIs go through Coil's default fetchers.
                                fetcher(this@AssetList.fetcher)
                            }
                            placeholder(R.drawable.light_grey_rectangle)
                            error(R.drawable.light_grey_rectangle)
                            fallback(R.drawable.light_grey_rectangle)
                        })
                        // spacing is the tile edge in dp, and the image and both overlays use the
                        // same size, so the overlays cover the image exactly.
                        var modifier = Modifier.size(spacing.dp)
                        // A selected tile stays tappable even when canAdd is false; a tile that is
                        // neither selected nor addable gets no click handler.
                        if (canAddNewItem || currentSelectIndex != null) {
                            modifier = modifier.clickable(onClick = {
                                viewModel.toggleSelection(asset)
                            })
                        }
                        Image(
                            painter,
                            null,
                            modifier = modifier,
                            contentScale = ContentScale.Crop
                        )
                        // Add a timer if video
                        asset.videoData?.let {
                            // Integer division drops the milliseconds, and minutes are not folded
                            // into hours. For example, 125000 ms gives d=125, which shows as
                            // "02:05", and 3700000 ms shows as "61:40".
                            val d = (it.durationMs / 1000).toInt()
                            val minutes = d / 60
                            val seconds = d % 60
                            val text = String.format("%02d:%02d", minutes, seconds)
                            Text(
                                modifier = Modifier.padding(end = 8.dp, bottom = 2.dp).align(Alignment.BottomEnd),
                                text = text,
                                style = AppTextStyles.smallPrimaryWide
                            )
                        }
                        // Box draws its children in order, so the grey layer covers the image and
                        // the duration label, and the badge declared after it sits on top.
                        if (currentSelectIndex != null) {
                            Box(
                                modifier = Modifier.background(AppColors.colorGrey, RectangleShape).size(spacing.dp)
                            )
                            // Badge with the selection order
                            Box(
                                modifier = Modifier.padding(8.dp)
                                    .align(Alignment.TopEnd)
                                    .size(24.dp)
                                    .border(1.dp, Color.White, CircleShape)
                                    .clip(CircleShape)
                                    .background(AppBrushes.selectionBadge),
                                contentAlignment = Alignment.Center
                            ) {
                                // The position is shown one-based, so index 0 gives a badge of
                                // "1".
                                val text = (currentSelectIndex + 1).toString()
                                Text(
                                    text = text,
                                    style = AppTextStyles.smallPrimaryWide
                                )
                            }
                        } else if (!canAddNewItem) {
                            // Overlay tiles that can no longer be selected
                            Box(
                                modifier = Modifier.size(spacing.dp).background(AppColors2.White50)
                            )
                        }
                    }
                    // A spacer is added only between neighbouring tiles, so a group of three tiles
                    // gets two spacers and nothing after the last tile.
                    if (group.size - 1 != index) {
                        //Add a bit of whitespace between tiles in the grid
                        Spacer(modifier = Modifier.width(tileSpacing))
                    }
                }
            }
        }
    }
}
