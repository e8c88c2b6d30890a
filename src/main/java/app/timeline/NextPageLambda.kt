package app.timeline

import app.state2.AppState
import app.state2.AppStateSelector
import app.state2.StateLens2
import app.state2.StateUpdater
import app.state2.StateUpdater2
import com.welnenia.apiClient.models.Timeline
import arrow.optics.PLens as Lens

/**
 * Rewrites the app state with the next paging key taken from the fetched timeline.
 */
internal class NextPageLambda(
  private val `$state`: PagingState,
  private val `$timeline`: Timeline,
) : (AppState) -> AppState {
  override fun invoke(state: AppState): AppState {
    val setListingsEdition = StateUpdater
    val listingsLens = StateLens2
    val setUpdater = StateUpdater2
    val nodesLenses = Lens.Simple.GetSet(AppStateSelector, setUpdater)
    // Outer lens composed with the inner one; modify replaces only the value at their combined
    // focus.
    val onChangeListingsLensRoot =
      nodesLenses.compose(Lens.Simple.GetSet(listingsLens, setListingsEdition))
    return onChangeListingsLensRoot.modify(
      state,
      ParseNextKeyLambda(`$state`, `$timeline`)
    ) as AppState
  }
}
