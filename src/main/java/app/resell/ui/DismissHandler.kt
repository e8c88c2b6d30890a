package app.resell.ui

import a1.m0_2

class DismissHandler(
    val navigator: u1.r_2) : (m0_2) -> Unit {
    /**
     * The scope argument is unused; each call invokes navigator.a() once.
     */
    override fun invoke(scope: m0_2) {
        navigator.a()
        return Unit
    }
}
