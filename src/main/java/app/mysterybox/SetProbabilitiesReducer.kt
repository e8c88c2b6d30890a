package app.mysterybox

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState
import app.state2.ProbabilitiesGetter
import app.state2.ProbabilitiesSetter
import mysterybox.BoxLenses

/**
 * Replaces the stored probability list through the same lens composition that the mapper reads
 * from.
 */
class SetProbabilitiesReducer(private val probabilities: List<Float>) : Action {

    override fun reduce(state: AppState, reducer: AppStateMiddleware): AppState =
        (h5.e_2.a_2.a(
            BoxLenses.lens,
            h5.a_2.a_3.a(ProbabilitiesGetter, ProbabilitiesSetter)
        ) as h5.d_2<AppState, List<Float>>).a(
            state,
            probabilities
        ) as AppState
}
