/*
 * Casts to Number, then truncates: 3.9 gives 3; null or non-numbers throw.
 */
package app.navigation.routes

object IntFromNumberMapper : (Any?) -> Int {

    override fun invoke(arg: Any?) = (arg as Number).toInt()
}
