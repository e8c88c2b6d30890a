/*
 * Applies actions to a d_2 store through a Middleware.
 */
package km

import app.store.Middleware

/**
 * The dispatch pipeline: the middleware applies each action to the store's current state, and the
 * result becomes the store's state. Dispatches run one at a time.
 */
class a_2<A, S>(private val store: d_2<S>, private val middleware: Middleware<A, S>) {

    fun a(action: A) {
        // Locking on the store makes each read, apply and write one step, so two dispatches cannot
        // read the same state and lose a result.
        synchronized(store) {
            store.setState(middleware.apply(action, store.state))
        }
    }
}
