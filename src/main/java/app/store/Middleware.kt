/*
 * A generic step that folds a nullable action and state into a state.
 */
package app.store

interface Middleware<A, S> {
    fun apply(action: A?, state: S?): S
}
