/*
 * A store base that keeps its state in a MutableStateFlow. That flow is both the current value and
 * the stream observers collect.
 */
package km;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Store base: holds the current state, which callers read as {@code state}, and lets them observe
 * it through {@link #getStates()}. Only the dispatch pipeline ({@link a_2}) replaces the state.
 */
public class d_2<S> {

    private final MutableStateFlow<S> states;

    public d_2(S initialState) {
        states = StateFlowKt.MutableStateFlow(initialState);
    }

    public S getState() {
        return states.getValue();
    }

    /**
     * Package-private, so only code in package km can replace the state.
     */
    void setState(S state) {
        // StateFlow ignores a value equal to the current one, so such a dispatch notifies no
        // collector.
        states.setValue(state);
    }

    /**
     * Returns the same flow, typed read-only.
     */
    public StateFlow<S> getStates() {
        return states;
    }
}
