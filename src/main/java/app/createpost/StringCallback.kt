/*
 * Forwards each String unchanged to the wrapped callback; TagInputField uses it for text changes.
 */
package app.createpost

class StringCallback(
    private val callback: (String) -> Unit
) : (String) -> Unit {
    override fun invoke(value: String) {
        callback(value)
    }
}
