package app.deeplink

import app.state2.AppState

/** just like a business logic action */
fun interface StateTransform {
    /** apply the transform */
    fun apply(state: AppState): AppState
}
