/*
 * List callback that ignores its argument and does nothing.
 */
package app.state2

val NoOpListAction: (List<Any>) -> Unit = {}
