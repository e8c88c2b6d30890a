/*
 * Looks up the list element at an index and maps it; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package app.lazylist

class IndexedItemLambda<T, R>(
    private val mapper: (T) -> R,     // transforms item
    private val items: List<T>,       // your list
) : (Int) -> R {

    override fun invoke(index: Int): R = mapper(items[index])
}
