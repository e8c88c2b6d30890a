/*
 * Callback interface with a single onChanged notification that takes no arguments.
 */
package app.state2

interface StateListener {
    fun onChanged()
}
