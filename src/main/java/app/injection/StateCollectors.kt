/*
 * A StateListener whose change callback does nothing.
 */
package app.injection

import app.state2.StateListener

/**
 * Told when the initial state is loaded; it keeps nothing, the store holds the state.
 */
class StateCollectors : StateListener {
    override fun onChanged() {}
}
