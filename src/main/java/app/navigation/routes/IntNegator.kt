/*
 * Returns the negated integer; Int.MIN_VALUE overflows and comes back unchanged.
 */
package app.navigation.routes

internal object IntNegator: (Int) -> Int {
    override fun invoke(
        target: Int
    ): Int {
        return -target
    }
}
