/*
 * Wraps a Refreshable as a no-argument function that calls its refresh.
 */
package app.pager

import app.common.Refreshable

internal class RefreshAction(private val owner: Refreshable<Any>) : () -> Unit {
    override fun invoke() {
        owner.refresh()
    }
}
