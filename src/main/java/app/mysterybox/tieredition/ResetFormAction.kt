package app.mysterybox.tieredition

import a1.m0_2
import u1.r_2

internal class ResetFormAction(
    private val callback: r_2,
) : m0_2.() -> Unit {
    /**
     * The receiver scope is ignored; only the wrapped callback runs.
     */
    override fun invoke(scope: m0_2) {
        callback.a()
    }
}
