/*
 * Builds a new list with the item at index replaced by p2; an out-of-range index yields an
 * unchanged copy.
 */
package app.util.list

class ListReplaceAt<T>(val index: Int): (List<T>, T) -> List<T> {
    override operator fun invoke(p1: List<T>, p2: T): List<T> {
        return p1.mapIndexed { ix, item ->
            if(ix == index) p2 else item
        }
    }
}
