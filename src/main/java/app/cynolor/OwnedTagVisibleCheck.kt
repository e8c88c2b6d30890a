/*
 * Callable returning true only when the model exists and its isError is true.
 */
package app.cynolor

internal class OwnedTagVisibleCheck(
    val contentUi: CynoLorUiModel?,
) : () -> Boolean {
    override operator fun invoke(): Boolean =
        contentUi?.isError == true
}
