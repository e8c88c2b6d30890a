/*
 * A composable lambda object that renders the item at the page index through assetPreview. A page
 * outside the list renders nothing.
 */
package app.ui.slider

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.createModule.preview.PotentialAsset

class SliderItemLambda(val items: List<PotentialAsset>) : @Composable() (Int) -> Unit {
    @Composable
    override fun invoke(page: Int) {
        items.getOrNull(page)?.let { present ->
            assetPreview(page, present, Modifier.fillMaxSize())
        }
    }
}
