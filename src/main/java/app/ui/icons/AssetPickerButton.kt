/*
 * A picker tile and an asset preview to place inside it. The tile is at least 120dp on each side
 * and clickable as a whole; the plus icon is always drawn and content composes after it, so a
 * picked asset covers the icon.
 */
package app.ui.icons

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.createModule.preview.PotentialAsset
import app.profile.PotentialAssetItem
import com.welnenia.R

/**
 * A bordered tile that opens a picker: a "+" in [contentColor], with [content] (the picked asset)
 * drawn over it.
 */
@Composable
fun AssetPickerButton(
    onClick: () -> Unit,
    background: Color,
    contentColor: Color,
    borderColor: Color,
    modifier: Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    val shape = RoundedCornerShape(8.dp)
    // clip comes before background and clickable, so the fill and the ripple stay inside the
    // rounded corners, while border follows the same 8dp shape.
    Box(
        modifier
            .widthIn(min = 120.dp)
            .heightIn(min = 120.dp)
            .clip(shape)
            .background(background)
            .border(1.dp, borderColor, shape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(painterResource(R.drawable.ic_add), contentDescription = "Pick", Modifier.size(24.dp), tint = contentColor)
        content()
    }
}

/** A picked asset filling the picker tile. */
@Composable
fun BoxScope.AssetPreview(asset: PotentialAsset) {
    // matchParentSize takes the tile's size after the tile is measured, so the asset never makes
    // the tile larger.
    PotentialAssetItem(asset, Modifier.matchParentSize())
}
