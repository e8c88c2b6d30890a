/*
 * Renders one asset through Coil, cropped to fill the given size, preferring a server image and
 * falling back to the local upload.
 */
package app.cynolor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.createModule.preview.PotentialAsset
import app.crop.editor.DpSize
import com.google.accompanist.coil.rememberCoilPainter
import com.welnenia.apiClient.models.Asset

/**
 * Draws an asset at the given size: the server's 1080 image (a video's cover for videos), or the
 * local file it was uploaded from while the server has none. [index] is the asset's position among
 * its post's assets.
 */
@Composable
fun assetSoundBox(asset: Asset, potentialAsset: PotentialAsset?, size: DpSize, index: Int) {
    val formats = asset.formats
    // Order of preference: the 1080 format, then the 375 cover, then the pending local uri; when
    // all are null, null goes to the painter.
    val url = (formats?.full1080 ?: formats?.cover375)?.downloadUrl ?: potentialAsset?.uri
    Image(
        painter = rememberCoilPainter(url),
        contentDescription = "asset $index",
        contentScale = ContentScale.Crop,
        modifier = Modifier.size(size.width, size.height)
    )
}
