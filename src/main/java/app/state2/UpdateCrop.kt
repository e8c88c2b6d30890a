/*
 * Replaces the crop of the asset that a caller-supplied lens focuses on inside AppState.
 */
package app.state2

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.optics.Either
import app.optics.OptionalTarget
import app.optics.Target3
import com.welnenia.apiClient.models.Crop

data class UpdateCrop(
    val crop: Crop,
    val lens: Target3<AppState, AppState, PotentialAsset, PotentialAsset>
) : Action {
    /**
     * The lens is extended with an optional that gives Left with the asset when it has no crop, so
     * only an asset that already has a crop has a focus; set then stores a copy of that asset
     * carrying the new crop.
     */
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Narrow the focused asset down to its crop and replace it
        return lens.compose(
            OptionalTarget<PotentialAsset, PotentialAsset, Crop, Crop>(
                getOrModify = { asset -> asset.crop?.let { Either.Right(it) } ?: Either.Left(asset) },
                set = { asset, newCrop -> asset.copy(crop = newCrop) }
            )
        ).set(state, crop) as AppState
    }
}
