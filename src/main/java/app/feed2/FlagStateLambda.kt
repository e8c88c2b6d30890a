/*
 * Copies a non-null flag into visibleState.state; a null value throws NullPointerException.
 */
package app.feed2

import app.feed2.PaymentNavigator as AuthorizedNavigation

class FlagStateLambda(private val visibleState: AuthorizedNavigation) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        val it: Boolean? = value
        visibleState.state.value = it!!
    }
}
