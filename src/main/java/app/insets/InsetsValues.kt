/*
 * Pixel insets for each of the four physical edges.
 */
package app.insets

interface InsetsValues {
    val left: Int
    val top: Int
    val right: Int
    val bottom: Int

    companion object {
        /**
         * A single shared ZeroInsets instance that is used as the fold start and default.
         */
        val zero = ZeroInsets()
    }
}
