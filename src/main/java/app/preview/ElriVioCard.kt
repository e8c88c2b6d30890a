/*
 * A fixed-height, rounded card that previews the NFT being created from its module state.
 */
package app.preview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.card.PreviewStyle
import app.profile.PotentialAssetItem
import app.state2.ModuleState

/**
 * The card of the NFT being created: its module's first picked asset at the style's height. No
 * module yet draws an empty card of that height.
 */
@Composable
fun ElriVioCard(preview: ModuleState?, style: PreviewStyle) {
    // The height comes only from the style, so the card keeps its size with or without an asset;
    // RoundedCornerShape(8) rounds the corners by 8 percent.
    Box(Modifier.fillMaxWidth().height(style.height).clip(RoundedCornerShape(8))) {
        // Only the first asset is drawn, and the others are ignored.
        preview?.assets?.firstOrNull()?.let { PotentialAssetItem(it, Modifier.fillMaxSize()) }
    }
}
