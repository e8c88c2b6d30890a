/*
 * Shows a picked device picture with the crop chosen for it, by passing its uri and crop to
 * CroppedAsset.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.createModule.preview.PotentialAsset
import app.imageviewer.CroppedAsset

@Composable
fun PotentialAssetPreview(
    potentialAsset: PotentialAsset,
    modifier: Modifier = Modifier
) {
    CroppedAsset(potentialAsset.uri, potentialAsset.crop, modifier)
}
