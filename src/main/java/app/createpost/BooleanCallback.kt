/*
 * Forwards each Boolean unchanged to the wrapped callback.
 */
package app.createpost

class BooleanCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback(value)
    }
}
