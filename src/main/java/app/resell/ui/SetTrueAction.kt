package app.resell.ui

import f1.p0_2

class SetTrueAction(
    val flag: p0_2<Boolean>) : () -> Unit {
    /**
     * Each call writes true. Repeated calls leave the value unchanged.
     */
    override fun invoke() {
        this.flag.setValue(true)
        return Unit
    }
}
