/*
 * Action that starts an editing session from a list of assets and a background colour. It works in
 * three steps, each applied to the previous step's result. First it rewrites the navigation path,
 * then it fills the module queue, then it writes the colour into the first queued asset.
 */
package app.state2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.createModule.preview.PotentialAsset
import app.injection.AppStateMiddleware
import app.navigation.routes.Route
import arrow.optics.Lens
import arrow.optics.Optional
import arrow.optics.dsl.index

data class StartEditing(
  val assets: List<PotentialAsset>,
  val bgColor: Color,
) : Action {
  // Resets the full-screen path, sets the assets and stores the background color on the first asset.
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    // Composes an Optional over the navigation with a Lens on fullScreenPath, and the modify
    // ignores the old path and sets listOf(Route.Login). If the navigation Optional does not
    // focus, s1 stays equal to state.
    val s1 = (Optional(getOrModify = AppStateLens.navigationOrDefaultLens, set = StateFieldUpdater.navigationUpdater) +
      Lens(get = StateLens2.appDataPreviewLens, set = StateUpdater.fullScreenPathSetter)).modify(state) { listOf(Route.Login) }
    // Replaces the module queue with this.assets as given.
    val s2 = (Lenses.chainedLens + Lens(get = AppStateSelector.moduleQueue, set = StateUpdater2.moduleQueue)).set(s1, this.assets)
    // This step must read s2, so that index 0 targets the assets just written. With an empty
    // assets list, index 0 finds nothing and s2 comes back unchanged. toArgb packs the colour into
    // an Int, so Color.Red becomes 0xFFFF0000, which is -65536.
    return ((Lenses.chainedLens + Lens(get = AppStateSelector.moduleQueue, set = StateUpdater2.moduleQueue)).index(arrow.optics.typeclasses.Index.list(), 0) +
      Optional(getOrModify = StateLens2.potentialAssetRawColor, set = StateUpdater.setPotentialAssetValue)).set(s2, this.bgColor.toArgb())
  }
}
