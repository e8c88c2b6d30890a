/*
 * Draws the asset passed in as a PotentialAssetItem inside the given j_2 scope, and draws nothing
 * when that asset is null.
 */
package app.mysterybox.tieredition

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.createModule.preview.PotentialAsset
import app.profile.PotentialAssetItem
import t0.h1_2
import t0.j_2

internal class AssetPickerEntry(
    private val content: PotentialAsset?,
) : @Composable j_2.() -> Unit {
    @Composable
    override fun invoke(scope: j_2) {
        content?.let {
            // The call has the scope as its receiver, which is why invoke takes the scope as a
            // parameter.
            scope.PotentialAssetItem(it, modifier = h1_2.g(Modifier))
        }
    }
}
