/*
 * Collects the assets of the module being edited and starts publishing them. It reads the store
 * state and isFeatured once and builds the asset list, adding mystery box tier assets when there
 * are any. It then passes everything, including whether NFT settings exist, to PublishCoroutine on
 * the main dispatcher.
 */
package app.createpost

import androidx.lifecycle.viewModelScope
import com.welnenia.ui.createPost.CreatePostViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.createModule.preview.PotentialAsset

class LoadAssetsAction(val viewModel: CreatePostViewModel) : Function0<Unit> {

    override fun invoke(): Unit {
        val vm = viewModel
        val state = vm.store.state
        // A null isFeatured counts as not featured.
        val isFeatured = vm.isFeatured.value ?: false
        val current = state.draftsState.moduleEditionState
        // Without a module in edition, nothing is launched.
        if (current != null) {
            val nftSettings = current.nftSettings
            val hasNftSettings = nftSettings != null
            val mysteryBox = nftSettings?.mysteryBoxSettings
            val assets: List<PotentialAsset>
            if (mysteryBox != null) {
                // The post's own assets followed by the assets of every mystery box tier
                val postAssets = current.moduleState.assets
                val collected = ArrayList<PotentialAsset>()
                assets = collected
                collected.addAll(postAssets)
                for (tier in mysteryBox.tiers) {
                    // A tier without a module state adds nothing.
                    val tierAssets = tier.moduleState?.assets ?: continue
                    for (asset in tierAssets) {
                        collected.add(asset)
                    }
                }
            } else {
                assets = current.moduleState.assets
            }
            // The coroutine gets the state captured above and does not read the store again.
            vm.viewModelScope.launch(Dispatchers.Main) {
                PublishCoroutine(mysteryBox, vm, assets, isFeatured, state, hasNftSettings)(this)
            }
        }
    }
}
