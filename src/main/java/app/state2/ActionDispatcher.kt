/*
 * A dispatcher can be called like a function; invoke simply returns dispatch's result.
 */
package app.state2

interface ActionDispatcher<A, R> {
    fun dispatch(action: A): R

    operator fun invoke(action: A): R = dispatch(action)
}
