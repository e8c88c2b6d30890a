package app.security

import androidx.compose.runtime.DisposableEffectResult
import app.state2.Action
import app.state2.Screen
import app.state2.ActionDispatcher

/** Marks the prompts of [bottomSheetState] as seen when the effect is disposed. */
class TfaPromptListener(
    val store: ActionDispatcher<Action, Action>,
    val bottomSheetState: Screen.WhatsNew
) : DisposableEffectResult {
    /**
     * Fires when the sheet leaves composition or gets a new state, whichever way it was closed.
     */
    override fun dispose() {
        store.dispatch(MarkSeenReducer(bottomSheetState.features))
    }
}
