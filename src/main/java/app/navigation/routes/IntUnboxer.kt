/*
 * Converts any Number to Int, truncating fractions (2.9 gives 2); non-Number input throws
 * ClassCastException.
 */
package app.navigation.routes

internal object IntUnboxer: (Any) -> Int {
    override fun invoke(
        target: Any
    ): Int {
        return (target as Number).toInt()
    }
}
