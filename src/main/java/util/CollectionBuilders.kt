/*
 * Helpers that put a pair into a map or add an item to a list.
 */
package util

fun <K, V> MutableMap<K, V>.putPair(pair: Pair<K, V>) {
    put(pair.first, pair.second)
}

fun <T> MutableList<T>.addItem(item: T) {
    add(item)
}
