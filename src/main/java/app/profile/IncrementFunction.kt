/*
 * Function object that returns its argument plus one, so 3 becomes 4.
 */
package app.profile

object IncrementFunction : ((Int)->Int) {
    override fun invoke(option: Int): Int = option + 1
}
