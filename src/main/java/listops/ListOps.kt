/*
 * Small helpers for lists used as navigation paths.
 */
package listops

object ListOps {
    /** The first element only: the root of a navigation path. */
    fun <T> basePath(path: List<T>): List<T> = path.take(1)

    /**
     * Returns a new list with the first list's elements followed by the second's, and neither
     * input is changed.
     */
    fun <T> concat(first: List<T>, second: List<T>): List<T> = first + second
}
