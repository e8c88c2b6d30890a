/*
 * Checks raw discount text from the discount field and, if it passes, stores it unchanged as the
 * draft schedule settings' discountString.
 */
package app.gift.settings

import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppState

class DiscountInputAction(val input: String) : Action {
    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        // Non-empty input must be a whole number from 0 to 100
        if (
            input.isEmpty().not()
            && input.toIntOrNull() !in 0..100
        ) {
            // Rejected input returns the state unchanged, so the field keeps its previous text.
            // For example, "101" and "5a" are dropped, "" clears the field, and "007" is kept
            // exactly as typed because it parses to 7.
            return state
        }

        return state.copy(
            draftsState = state.draftsState.copy(
                scheduleSettings = state.draftsState.scheduleSettings.copy(discountString = input)
            )
        )
    }
}
