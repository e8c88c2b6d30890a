/*
 * Lays out list entries as gallery tiles in Compose. showGallery hands each post to GalleryItem
 * with a clipped modifier that may also track clicks, and showItemContainer sizes tiles for each
 * ListItemUiModel variant. Tile widths come from the measured width of a padded box: paired tiles
 * each get half of it, minus an 8dp gap. applySizeMode then gives each tile either that exact
 * height or the height of its content.
 */
package app.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.explore.ui.ListItemUiModel
import app.imageviewer.GalleryItem
import app.profile.PaddingSmall
import app.profile.PreviewContext
import app.profile.trackClick
import app.state2.Action
import app.state2.ActionDispatcher

object GalleryContent {
    /**
     * Uses the default EXACT size mode and 16.dp side padding. The shape clip comes before the
     * tracking overlay in the modifier chain.
     */
    @Composable
    fun showGallery(
        item: ListItemUiModel<ModulePost>,
        shape: Shape,
        previewContext: PreviewContext?,
        dispatcher: ActionDispatcher<Action, Action>
    ) = showItemContainer(
        item = item,
        content = { i: ModulePost, modifier: Modifier ->
            GalleryItem(i, applyOverlay(modifier.clip(shape), dispatcher, previewContext, i))
        }
    )

    /**
     * size is the horizontal padding around the box, not a tile size; vertical padding is
     * PaddingSmall. Any variant not matched below renders nothing.
     */
    @Composable
    fun <T> showItemContainer(
        item: ListItemUiModel<T>,
        sizeMode: ItemSizeMode = ItemSizeMode.EXACT,
        size: Dp = 16.dp,
        content: @Composable (T, Modifier) -> Unit
    ) = BoxWithConstraints(Modifier.padding(horizontal = size, vertical = PaddingSmall)) {
        // Converts the measured maximum width from pixels to dp, so 1080 px at density 3 gives
        // 360.dp.
        val width = with(LocalDensity.current) { constraints.maxWidth.toDp() }
        val itemPadding = 8.dp
        // With a width of 360.dp, each tile gets (360 - 8) / 2 = 176.dp, so two tiles plus the 8dp
        // spacer fill the row.
        val itemSize = (width - itemPadding) / 2
        when (item) {
            is ListItemUiModel.FeaturedItemUiModel -> {
                // In EXACT mode, height equals the full width, so a featured tile is square.
                content(item.item, applySizeMode(Modifier.width(width), sizeMode, width))
            }
            is ListItemUiModel.LandscapeItemUiModel -> {
                // Full width but half-width height in EXACT mode, for example 360.dp by 176.dp.
                content(item.item, applySizeMode(Modifier.width(width), sizeMode, itemSize))
            }
            is ListItemUiModel.SingleItemUiModel -> {
                val mod = applySizeMode(Modifier.width(itemSize), sizeMode, itemSize)
                Row(Modifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    // A missing left item becomes an equally wide spacer, so the right item stays
                    // in the right column.
                    if (item.leftItem != null) {
                        content(item.leftItem, mod)
                    } else {
                        Spacer(Modifier.width(itemSize))
                    }
                    Spacer(Modifier.size(itemPadding))
                    content(item.rightItem, mod)
                }
            }
            is ListItemUiModel.SingleItemLeftToRightUiModel -> {
                val mod = applySizeMode(Modifier.width(itemSize), sizeMode, itemSize)
                Row(Modifier, Arrangement.SpaceBetween, Alignment.CenterVertically) {
                    content(item.leftItem, mod)
                    Spacer(Modifier.size(itemPadding))
                    // A missing right item leaves the row ending after the spacer, and the left
                    // item stays in the left column.
                    if (item.rightItem != null) {
                        content(item.rightItem, mod)
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * WRAP_CONTENT ignores size; the width set earlier in the modifier still applies.
     */
    fun applySizeMode(modifier: Modifier, sizeMode: ItemSizeMode, size: Dp) =
        when (sizeMode) {
            ItemSizeMode.WRAP_CONTENT -> modifier.wrapContentHeight()
            ItemSizeMode.EXACT -> modifier.height(size)
        }

    // Adds click tracking only when a preview context and a post are available
    fun applyOverlay(
        modifier: Modifier,
        dispatcher: ActionDispatcher<Action, Action>,
        previewContext: PreviewContext?,
        item: ModulePost
    ): Modifier = when (previewContext) {
        null -> modifier
        else -> item.post?.let { modifier.trackClick(dispatcher, previewContext, it) } ?: modifier
    }
}
