/*
 * Binds one tag to a String callback, so a no-argument click calls it with that tag.
 */
package app.createpost

class TagClickAction(
    private val callback: (String) -> Unit,
    private val tag: String,
) : () -> Unit {
    override fun invoke() {
        callback(tag)
    }
}
