/*
 * Builds the function that merges one loaded page into a stored item set.
 */
package app.feed3

import app.collections.IdSet
import arrow.core.Option
import arrow.core.Some
import kotlinx.collections.immutable.persistentSetOf

/**
 * Adds a page's items after the stored ones, in order; with nothing stored the page is the set.
 */
class ObjectListUpdater<T>(private val items: List<T>) : (Option<IdSet<T>>) -> Option<IdSet<T>> {
    /**
     * The stored set is used when present, and an empty one when it is None. The result is always
     * Some, so a first page turns None into a stored set.
     */
    override fun invoke(current: Option<IdSet<T>>): Option<IdSet<T>> =
        Some(current.fold({ persistentSetOf<T>() }, { it }).addAll(items))
}
