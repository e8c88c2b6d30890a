/*
 * Function object that ignores its Boolean argument and always returns false.
 */
package app.state2

object BooleanToFalse: (Boolean) -> Boolean {
  override fun invoke(p1: Boolean): Boolean = false
}
