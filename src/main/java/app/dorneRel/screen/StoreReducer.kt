/*
 * Action that writes the given gift settings into the app state's drafts.
 */
package app.dorneRel.screen

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.AppStateDraftsLensHolder
import app.state2.AppStateDraftsLensSetters
import app.state2.NftGiftSettings
import arrow.optics.Lens

class StoreReducer(private val store: NftGiftSettings) : Action {
  override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
    // Composing the drafts lens with the giftSettings lens focuses state.drafts.giftSettings, so
    // set returns a new state with only that field replaced.
    return Lens(
      AppStateDraftsLensHolder.drafts,
      AppStateDraftsLensSetters.drafts
    ).compose(Lens(AppStateDraftsLensHolder.giftSettings, AppStateDraftsLensSetters.giftSettings)).set(state, store)
  }
}
