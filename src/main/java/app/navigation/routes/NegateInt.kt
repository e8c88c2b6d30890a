/*
 * Returns the negated full width, used as a leftward exit offset.
 */
package app.navigation.routes

object NegateInt : (Int) -> Int {

    override fun invoke(fullWidth: Int): Int {
        return -fullWidth
    }
}
