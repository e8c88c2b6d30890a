package app.mentions2

import app.domain.UrgencyLevel
import app.injection.AppStateMiddleware
import app.state2.Action
import app.state2.AppPreferences
import app.state2.AppState
import policy.UrgencyPolicy

internal class NeedFetchReducer : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {
        return FetchNeedEvaluator.evaluate(
            currentState = state,
            persistence = reducer.persistence
        )
    }

    companion object FetchNeedEvaluator {
        /**
         * Works out the update urgency and writes it into the state.
         */
        fun evaluate(
            currentState: AppState,
            persistence: AppPreferences
        ): AppState {
            // Unknown or missing server values count as NoNeed.
            val serverUrgency = when (currentState.config.clientRequiresUpdateString) {
                "no_need" -> UrgencyLevel.NoNeed
                "soon" -> UrgencyLevel.Soon
                "immediately" -> UrgencyLevel.Immediately
                else -> UrgencyLevel.NoNeed
            }

            // Soon turns into NoNeed while no update is requested yet
            val coercedUrgency =
                if (
                    serverUrgency == UrgencyLevel.Soon &&
                    currentState.requestUpdate == UrgencyLevel.NoNeed
                ) {
                    val now = System.currentTimeMillis()
                    // With no stored time, Soon is kept as it is.
                    val lastSync = persistence.lastUpdateRequestedTimestamp

                    // Less than a day since the stored time
                    if (lastSync != null && (lastSync + 86_400_000) >= now) {
                        UrgencyLevel.NoNeed
                    } else {
                        serverUrgency
                    }
                } else {
                    serverUrgency
                }

            // Store the current time when the urgency calls for it
            if (UrgencyPolicy.requiresImmediateSync(coercedUrgency)) {
                persistence.lastUpdateRequestedTimestamp = System.currentTimeMillis()
            }

            // Writes coercedUrgency into the state and returns the resulting state.
            return currentState.copy(requestUpdate = coercedUrgency)
        }

    }
}
