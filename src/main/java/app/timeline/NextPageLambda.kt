package app.timeline

import app.state2.AppState
import com.welnenia.apiClient.models.Timeline
import arrow.optics.Lens

/**
 * Rewrites the app state with the next paging key taken from the fetched timeline.
 */
internal class NextPageLambda(
  private val `$state`: PagingState,
  private val `$timeline`: Timeline,
) : (AppState) -> AppState {
  override fun invoke(state: AppState): AppState {
    // The lens focuses listings.homeKeys (the captured key while none is stored); modify replaces
    // only that value.
    val homeKeysLens = Lens(
      get = { appState: AppState -> appState.listings.homeKeys ?: `$state` },
      set = { appState: AppState, keys: PagingState ->
        appState.copy(listings = appState.listings.copy(homeKeys = keys))
      }
    )
    return homeKeysLens.modify(state, ParseNextKeyLambda(`$state`, `$timeline`))
  }
}
