/*
 * Ignores its list argument and always returns listOf(Route.Splash).
 */
package app.state2

object ConstantListProvider :
    (List<*>) -> Any? {
    override fun invoke(list: List<*>) =
        listOf(Route.Splash)
}
