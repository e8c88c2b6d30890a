/*
 * Declares a suspending function with an empty body, so calling it does nothing.
 */
package app.ui.common

suspend fun CallStateFlowSuspend() {
}
