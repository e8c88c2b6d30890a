/*
 * Callback that writes the received Boolean into the navigator's state value, overwriting what was
 * there.
 */
package app.cynolor

import app.feed2.PaymentNavigator
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class BooleanStateSetter(
    private val state: PaymentNavigator,
) : Lambda<Unit>(1), Function1<Boolean, Unit> {

    override fun invoke(isOpen: Boolean) {
        state.state.value = isOpen
    }
}
