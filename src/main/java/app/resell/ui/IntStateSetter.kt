package app.resell.ui

import f1.p0_2

class IntStateSetter(
    val state: p0_2<Int>) : (Int) -> Unit {
    /**
     * Forwards every number unchanged, including zero and negatives.
     */
    override fun invoke(number: Int) {
        this.state.setValue(number)
        return Unit
    }
}
