/*
 * Returns ListLookup.Found with the item, or ListLookup.Missing carrying the whole list when the
 * index is negative or too large.
 */
package app.util.list

import app.util.lookup.ListLookup

class ListElementAt(val index: Int) : (List<Any>) -> Any {
    override fun invoke(p1: List<Any>): Any {
        return p1.getOrNull(index)?.let { ListLookup.Found(it) } ?: ListLookup.Missing(p1)
    }
}
