/*
 * A state action that writes a new aspect ratio into the asset reached by the given lens.
 */
package app.crop.editor

import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AssetRatioGetOrModify
import app.state2.AssetRatioSet
import arrow.optics.PLens
import arrow.optics.POptional

class RatioLensUpdate(
  private val ratio: Float,
  private val lens: PLens<AppState, AppState, PotentialAsset?, PotentialAsset?>,
) : Action {
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    // The asset-ratio step is an optional, so the write only lands where that optional focuses.
    return lens
      .compose(POptional(AssetRatioGetOrModify, AssetRatioSet))
      .set(state, ratio)
  }
}
