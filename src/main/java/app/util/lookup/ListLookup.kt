/*
 * The outcome of a lookup: Found holds an item, and Missing holds a list.
 */
package app.util.lookup

sealed class ListLookup {
    data class Found(val item: Any) : ListLookup()

    data class Missing(val list: List<Any>) : ListLookup()
}
