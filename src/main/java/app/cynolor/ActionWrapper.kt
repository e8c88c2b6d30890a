/*
 * Wraps a lambda in a class whose invoke simply runs it.
 */
package app.cynolor

class ActionWrapper(
    val action: () -> Unit,
) : () -> Unit {
    override fun invoke() = action()
}
