/*
 * Composable that passes the given module and assets straight to ModulePreview.
 */
package app.createpost

import androidx.compose.runtime.Composable
import app.createModule.preview.ModuleType
import app.createModule.preview.PotentialAsset

@Composable
fun PostAssetsContent(post: ModuleType, assets: List<PotentialAsset>) {
    ModulePreview(post, assets)
}
