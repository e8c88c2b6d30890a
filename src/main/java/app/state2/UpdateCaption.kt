/*
 * An action that writes a new caption into the module being edited inside the drafts state,
 * cutting the caption to at most 1400 characters.
 */
package app.state2

import app.injection.AppStateMiddleware
import arrow.core.left
import arrow.core.right
import arrow.optics.Lens
import arrow.optics.Optional

data class UpdateCaption(

    val captionCandidate: String
) : Action {

    override fun apply(state: AppState, reducer: AppStateMiddleware): AppState {

        // The composed path may be absent. A null moduleEditionState makes getOrModify return
        // Left, so modify returns the state unchanged.
        val lens = Lens(
            get = { appState: AppState -> appState.draftsState },
            set = { appState: AppState, postEditionState: DraftsState ->
                appState.copy(draftsState = postEditionState)
            }
        ) + Optional(
            getOrModify = { postEditionState: DraftsState ->
                postEditionState.moduleEditionState?.right() ?: postEditionState.left()
            },
            set = { postEditionState: DraftsState, moduleEditionState: ModuleEditionState ->
                postEditionState.copy(moduleEditionState = moduleEditionState)
            }
        )

        // take(1400) keeps only the leading characters. For example, a 1500-character candidate
        // keeps its first 1400, while shorter ones pass through whole.
        val xx = lens.modify(state) { moduleEditionState ->

            moduleEditionState.copy(caption = captionCandidate.take(1400))
        }

        return xx
    }
}
