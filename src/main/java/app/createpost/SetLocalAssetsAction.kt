/*
 * Records local assets under their asset ids in the state's fallbackAssets map, pairing ids and
 * assets by position.
 */
package app.createpost

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

class SetLocalAssetsAction(
    val assetIds: List<String>,
    val localAssets: List<PotentialAsset>,
) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // When the two lists differ in length, the state is left unchanged. An id already in the
        // map has its entry overwritten.
        if (assetIds.size != localAssets.size) {
            return state
        }

        val zipped = assetIds.zip(localAssets)
        val builder = state.fallbackAssets.builder().apply {
            for ((key, value) in zipped) put(key, value)
        }
        return state.copy(
            fallbackAssets = builder.build(),
        )
    }
}
