/*
 * Shows a device picture through a Coil painter remembered for its uri. Crop scaling fills the
 * bounds and cuts off what overflows.
 */
package app.profile

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.createModule.preview.PotentialAsset
import com.google.accompanist.coil.rememberCoilPainter

/**
 * A picture picked on the device and not uploaded yet, filling [modifier]'s bounds.
 */
@Composable
fun PotentialAssetItem(asset: PotentialAsset, modifier: Modifier = Modifier) {
    // With no content description, the image is treated as decorative.
    Image(
        painter = rememberCoilPainter(asset.uri),
        contentDescription = null,
        modifier = modifier,
        contentScale = ContentScale.Crop
    )
}
